/*
 * Callbacks for a car-series list: show and hide loading, and deliver the series with their
 * first-letter index.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarSeries;

import java.util.ArrayList;
import java.util.List;

public interface SeriesView extends BaseView {
    void showSeriesLoading();

    void hideSeriesLoading();

    void showSeries(List<CarSeries> carTypeItemList, ArrayList<String> firstLetters);
}
