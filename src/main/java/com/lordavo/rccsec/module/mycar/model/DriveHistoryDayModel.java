/*
 * Contract for loading daily driving history between two dates, with the day list or an error
 * message reported through DriveHistoryDayCallback.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.DriveHistoryDayList;

import java.util.List;

public interface DriveHistoryDayModel {
    interface DriveHistoryDayCallback {
        void onDriveDayLoaded(List<DriveHistoryDayList.UbiDayBean> data);

        void onDriveDayFailed(String msg);
    }

    void loadDriveHistoryDay(int delay, String startDate, String endDate);
}
