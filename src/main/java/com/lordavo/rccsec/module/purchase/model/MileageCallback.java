/*
 * Receives MileageModel's results: current mileage, set response, set error and device serial.
 */
package com.lordavo.rccsec.module.purchase.model;

public interface MileageCallback {

    void onMileageLoaded(String mileage);

    void onMileageSet(String rspData);

    void onMileageError(String msg);

    void onDeviceId(String deviceId);
}
