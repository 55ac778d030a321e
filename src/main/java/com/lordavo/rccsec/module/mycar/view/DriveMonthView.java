/*
 * A single callback that receives the list of per-month driving history entries to show on screen.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.DriveHistoryMonthList;

import java.util.List;

public interface DriveMonthView extends BaseView {
    void showDriveMonths(List<DriveHistoryMonthList.UbiMonthBean> driveHistoryMonths);
}
