/*
 * Loads one month's drive statistics and spreads the results over the view. loadTripDetail shows
 * loading and starts the query. The model then answers through four callbacks, each filling one
 * part of the view, and only the chart callback or the failure callback ends the loading. Every
 * callback is ignored once the view is detached.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.DrivesStatsContract;
import com.lordavo.rccsec.module.mycar.model.DrivesStatsModel;
import com.lordavo.rccsec.module.mycar.view.OilStatusView;

/**
 * Loads drive statistics for a month and fills OilStatusView from separate callbacks.
 */
public class OilStatusPresenter extends BasePresenter<OilStatusView> implements DrivesStatsContract.DrivesStatsCallback{

    /**
     * All four callbacks below are answers to the query started from loadTripDetail.
     */
    private DrivesStatsContract drivesStatsModel = new DrivesStatsModel(this);

    /**
     * Call only while a view is attached. Loading is hidden only by the chart callback or
     * onLoadFailed, not by the two totals callbacks.
     */
    public void loadTripDetail(String month){
        getView().showLoading();
        drivesStatsModel.queryDrivesForMonth(month);
    }

    @Override
    public void onTodayTotalsLoaded(String distance, String fuel) {
        if(isViewAttached()&&getView()!=null){
            getView().showTodayTotals(distance, fuel);
        }
    }

    @Override
    public void onLatestTripLoaded(String beginAt, String endAt, String distance, String fuel, String oilAvg) {
        if(isViewAttached()&&getView()!=null){
            getView().showLatestTrip(beginAt, endAt, distance, fuel, oilAvg);
        }
    }

    @Override
    public void onDailyChartLoaded(float[] dailyFuel, float[] dailyDist) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            // Both arrays are passed to the view unchanged.
            getView().showDailyChart(dailyFuel, dailyDist);
        }
    }

    @Override
    public void onLoadFailed() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            // After a failure the view is asked to reload the next time it is shown, rather than
            // retrying at once.
            getView().reloadWhenShown();
        }
    }
}
