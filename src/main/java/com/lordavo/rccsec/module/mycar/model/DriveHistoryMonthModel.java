/*
 * Contract for loading monthly driving history between two dates, with the month list or an error
 * message reported through DriveHistoryMonthCallback.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.DriveHistoryMonthList;

import java.util.List;

public interface DriveHistoryMonthModel {
    interface DriveHistoryMonthCallback {
        void onDriveMonthLoaded(List<DriveHistoryMonthList.UbiMonthBean> data);

        void onDriveMonthFailed(String msg);
    }

    void loadDriveHistoryMonth(int delay, String startDate, String endDate);
}
