/*
 * Requests a daily or monthly driving behaviour report for a numeric value and hands the
 * UBIDataReport, or an error signal, to a UBIDataReportCallback.
 */
package com.lordavo.rccsec.module.application.model;

import android.content.Context;
import android.util.Log;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.UBIDataReport;
import com.lordavo.rccsec.module.presenter.UBIDataReportCallback;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class DrivingReportModel extends BaseComponent implements ApiCallback {
    private UBIDataReportCallback view;

    public DrivingReportModel(Context context, UBIDataReportCallback view) {
        this.view = view;
    }
    /**
     * report must be decimal integer text: "7" becomes 7, while "" or "7a" makes Integer.parseInt
     * throw NumberFormatException before any request is sent; b true asks for the day report and
     * false for the month report.
     */
    public void requestDrivingReport(String report, boolean b){
        int alterReport = Integer.parseInt(report);
        Log.i("jdoe","alterReport:  " + alterReport);
        Map map = new HashMap();
        if (b){
            // The tag uses the key "key", and onSuccess never reads it, so day and month replies
            // follow the same path.
            map.put("key", "getDrivingBehaviorReportDay");
            apiManager.getDrivingBehaviorReportDay(alterReport, map, this);
        }else {
            map.put("key", "getDrivingBehaviorReportMon");
            apiManager.getDrivingBehaviorReportMon(alterReport, map, this);
        }
    }
    @Override
    public void onSuccess(Map map, Object o) {
        // A reply of any other type throws ClassCastException, while null is passed on to the view
        // as is.
        UBIDataReport report = (UBIDataReport) o;
        view.showUBIDataReport(report);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        view.showUBIDataReportError();
    }
}
