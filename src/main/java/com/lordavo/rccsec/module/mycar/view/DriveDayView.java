/*
 * A single callback that receives a list of per-day driving history entries to display.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.DriveHistoryDayList;

import java.util.List;

public interface DriveDayView extends BaseView {
    void showDriveDays(List<DriveHistoryDayList.UbiDayBean> driveHistoryDays);
}
