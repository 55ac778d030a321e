/*
 * Callbacks SeriesDetailPresenter implements to receive series lists with their index letters and
 * loading-state signals.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.bean.CarSeries;

import java.util.ArrayList;
import java.util.List;

public interface CarSeriesView {
    void showSeries(List<CarSeries> series, ArrayList<String> letter);
    void showEmpty();
    void finish();
}
