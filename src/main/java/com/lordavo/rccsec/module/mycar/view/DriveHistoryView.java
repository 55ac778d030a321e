/*
 * A single callback that hands the whole drive history response to the screen.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;

public interface DriveHistoryView extends BaseView {
    void showDriveHistory(DriveHistoryListRsp driveHistoryListRsp);
}
