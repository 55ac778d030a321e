/*
 * Implemented by the fuel screen and driven by OilStatusPresenter, whose callbacks each fill one
 * of these parts; the chart takes per-day fuel and distance arrays.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * The fuel screen: today's totals, the latest trip, the daily chart, and a reload the next time
 * the screen is shown.
 */
public interface OilStatusView extends BaseView {
    void showTodayTotals(String distance, String fuel);

    void showLatestTrip(String beginAt, String endAt, String distance, String fuel, String oilAvg);

    void showDailyChart(float[] dailyFuel, float[] dailyDist);

    void reloadWhenShown();
}
