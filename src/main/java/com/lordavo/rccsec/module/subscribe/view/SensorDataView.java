/*
 * View contract for sensor readings: temperature, tire pressure with a position, battery voltage
 * with a position, status, speed, and clearing of values.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface SensorDataView extends BaseView {
    void showTemperature(int temperature);

    void showPressureValue(float pValue, int tirePosition);

    void setTirePosition(int tirePosition);

    void clearValues();

    void setStatus(int status);

    void setSpeed(int speed);

    void showVoltage(double batteryVoltage, int position);
}
