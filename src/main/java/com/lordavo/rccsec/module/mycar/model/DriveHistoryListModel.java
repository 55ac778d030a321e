/*
 * Contract for loading one page of driving history by time filter and order, reported through
 * DriveHistoryListCallback as the whole response or a message.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.DriveHistoryListRsp;

public interface DriveHistoryListModel {
    interface DriveHistoryListCallback {
        void onDriveListLoaded(DriveHistoryListRsp data);

        void onDriveListFailed(String msg);
    }

    void loadDriveHistoryList(String filterTime, final int page, final int pageCount, int order);
}
