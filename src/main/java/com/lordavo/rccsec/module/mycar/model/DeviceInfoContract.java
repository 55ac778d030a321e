package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;

/**
 * Shows a list of reminder tips. RemindTipsCallback signals when the user is done.
 */
public interface DeviceInfoContract {
    interface RemindTipsCallback {
        void onRemindDone();
    }

    void showRemindTips(List<RemindTips> list);
}
