/*
 * Loads a driving report for a UBIDataReportView through a DrivingReportModel built with this
 * presenter as its callback. reportUBIData shows the loading indicator and starts the request.
 * Either callback hides the indicator again while the view is set and attached, and only a success
 * passes the report on.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.UBIDataReport;
import com.lordavo.rccsec.module.application.model.DrivingReportModel;
import com.lordavo.rccsec.module.view.UBIDataReportView;

/**
 * 驾驶报告
 */

public class UBIDataReportPresenter extends BasePresenter<UBIDataReportView> implements UBIDataReportCallback {
    private DrivingReportModel ubiModel;

    public UBIDataReportPresenter(Context context) {
        ubiModel = new DrivingReportModel(context, this);
    }

    /**
     * The indicator is shown whatever showLoading is; that flag is only passed on to the model. A
     * view must be set before this call.
     */
    public void reportUBIData(String carId, Boolean showLoading) {
        getView().showLoading();
        ubiModel.requestDrivingReport(carId, showLoading);
    }

    @Override
    public void showUBIDataReport(UBIDataReport ubiDataReport) {
        // hideLoading runs only while the view is attached.
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
            getView().onReportLoaded(ubiDataReport);
        }
    }

    @Override
    public void showUBIDataReportError() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }
}
