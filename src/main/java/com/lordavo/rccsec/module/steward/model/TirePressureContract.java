/*
 * Declares stopping refresh and requesting a sensor change, plus view callbacks for temperature,
 * pressure, voltage, status, sensor state, sensor change and failure.
 */
package com.lordavo.rccsec.module.steward.model;

public interface TirePressureContract {

    void stopRefresh();

    void requestSensorChange();

    interface TirePressureView {

        void showTemperature(int temperature);

        void showPressure(float pressure, int status);

        void showVoltage(double voltage, int status);

        void showStatus(int status);

        void showSensorState(int sensorState);

        void showSensorChange(int sensorPosition);

        void onFail();
    }
}
