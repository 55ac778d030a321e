/*
 * Implemented by the mileage screen; a presenter reports the current mileage, the set result or
 * error message, and the device id.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Outcomes of the mileage screen's requests; showDeviceId hands back the device's serial number.
 */
public interface MileageSetView extends BaseView{
    void showMileageError(String msg);

    void showMileageSet(String msg);

    void showMileage(String mileage);

    void showDeviceId(String deviceId);
}
