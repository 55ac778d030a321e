/*
 * Separates the device info model from its presenter: the presenter passes a row list to
 * loadDeviceInfo and implements DeviceInfoCallback to hear back.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;

/**
 * Loads the device info into a list of rows. DeviceInfoCallback signals when it has arrived.
 */
public interface DeviceInfoContract {
    interface DeviceInfoCallback {
        void onDeviceInfoLoaded();
    }

    void loadDeviceInfo(List<RemindTips> list);
}
