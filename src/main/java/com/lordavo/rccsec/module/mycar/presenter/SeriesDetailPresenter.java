/*
 * Drives a SeriesView list of car series through InsuranceSeriesModel. Item selections and series
 * requests go to the model, which replies through the CarSeriesView callbacks; these are forwarded
 * to an attached view.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarSeries;
import com.lordavo.rccsec.module.mycar.model.InsuranceSeriesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic type is the view package's SeriesView, while the implemented interface is this
 * package's CarSeriesView.
 */
public class SeriesDetailPresenter extends BasePresenter<com.lordavo.rccsec.module.mycar.view.SeriesView> implements CarSeriesView {

    private InsuranceSeriesModel detailModel;

    public SeriesDetailPresenter(Context context){
        detailModel = new InsuranceSeriesModel(context, this);
    }

    public void selectSeries(int position){
        detailModel.onItemClick(position);
    }

    public void selectSeriesDetail(int position, String brand){
        detailModel.loadSeries(position, brand);
    }

    @Override
    public void showSeries(List<CarSeries> results, ArrayList<String> letters) {
        if (getView() != null && isViewAttached()) {
            getView().showSeries(results, letters);
        }
    }

    @Override
    public void showEmpty() {
        // As in BrandPresenter, showEmpty hides the loading indicator and finish shows it.
        if (getView() != null && isViewAttached()) {
            getView().hideSeriesLoading();
        }
    }

    @Override
    public void finish() {
        if (getView() != null && isViewAttached()) {
            getView().showSeriesLoading();
        }
    }
}
