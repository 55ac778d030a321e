/*
 * Requests monthly driving history for a date range and hands the reply to
 * DriveHistoryMonthCallback. On success the callback gets the UbiMonth list, and on failure it
 * gets a message. The delay and the dates reach apiManager unchanged.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.text.TextUtils;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DriveHistoryMonthList;

import api.ApiCallback;
import api.ApiException;

import java.util.List;
import java.util.Map;

public class DriveHistoryMonthModelImpl extends BaseComponent implements DriveHistoryMonthModel, ApiCallback {
    private DriveHistoryMonthCallback callback;

    public DriveHistoryMonthModelImpl(DriveHistoryMonthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadDriveHistoryMonth(int delay, String startDate, String endDate) {
        apiManager.getDriveHistoryByMonth(delay, startDate, endDate, null, this);
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        DriveHistoryMonthList list = (DriveHistoryMonthList) result;
        // Only the month list is passed on; the rest of the response is dropped.
        List<DriveHistoryMonthList.UbiMonthBean> drivingMonthList = list.getUbiMonth();
        callback.onDriveMonthLoaded(drivingMonthList);
    }

    @Override
    public void onFailure(Map<String, String> params, ApiException ex) {
        String msg;
        // The exception's data is used as the message. When that data is null or empty, the
        // exception's own message is used instead.
        if (TextUtils.isEmpty(ex.getData())) {
            msg = ex.getMessage();
        } else {
            msg = ex.getData();
        }
        callback.onDriveMonthFailed(msg);
    }
}
