package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Contract that shows account and vehicle details, takes two sensor value arrays per update and
 * starts calibration.
 */
public interface SensorView extends BaseView {
    void showAccount(String useName, String userId);

    void showVehicleInfo(String brand, String series, String model, String vehicleYear, String vin);

    void updateSensorData(float[] accValues, float[] magValues);

    void startCalibration();
}
