/*
 * Requests daily driving history for a date range and hands the reply to DriveHistoryDayCallback.
 * On success the callback gets the UbiDay list, and on failure it gets a message. The delay and
 * the dates reach apiManager unchanged.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.text.TextUtils;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DriveHistoryDayList;

import api.ApiCallback;
import api.ApiException;

import java.util.List;
import java.util.Map;

public class DriveHistoryDayModelImpl extends BaseComponent implements DriveHistoryDayModel, ApiCallback {
    private DriveHistoryDayCallback callback;

    public DriveHistoryDayModelImpl(DriveHistoryDayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadDriveHistoryDay(int delay, String startDate, String endDate) {
        apiManager.getDriveHistoryByDay(delay, startDate, endDate, null, this);
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        DriveHistoryDayList list = (DriveHistoryDayList) result;
        // Only the day list is passed on; the rest of the response is dropped.
        List<DriveHistoryDayList.UbiDayBean> drivingDayList = list.getUbiDay();
        callback.onDriveDayLoaded(drivingDayList);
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
        callback.onDriveDayFailed(msg);
    }
}
