/*
 * Screen callbacks for a gauge given as an angle and a degree value, plus plate, VIN, score and
 * mileage.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface GaugeView extends BaseView {
    void updateGauge(float angle, int degree);

    void showPlate(String plateNo);

    void showVin(String vin);

    void showScore(int totalScore);

    void showMileage(int totalMileage);
}
