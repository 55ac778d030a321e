/*
 * Requests one page of driving history and forwards the whole DriveHistoryListRsp to the callback,
 * or a message on failure. Filter time, page, page size and order reach apiManager unchanged. No
 * paging state is kept here, so callers track the page themselves.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.text.TextUtils;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;

import api.ApiCallback;
import api.ApiException;

import java.util.Map;

public class DriveHistoryListModelImpl extends BaseComponent implements DriveHistoryListModel, ApiCallback {
    private DriveHistoryListCallback callback;

    public DriveHistoryListModelImpl(DriveHistoryListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadDriveHistoryList(String filterTime, final int page, final int pageCount, int order) {
        apiManager.getDriveHistoryList(filterTime, page, pageCount, order, null, this);
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        DriveHistoryListRsp response = (DriveHistoryListRsp) result;
        callback.onDriveListLoaded(response);
    }

    @Override
    public void onFailure(Map<String, String> params, ApiException ex) {
        String msg;
        // Takes the exception's data as the message, and falls back to getMessage when the data is
        // null or empty.
        if (TextUtils.isEmpty(ex.getData())) {
            msg = ex.getMessage();
        } else {
            msg = ex.getData();
        }
        callback.onDriveListFailed(msg);
    }
}
