/*
 * Callbacks InsurancePresenter implements to receive score, gauge, vehicle and status values from
 * IInsuranceAccountModelImpl.
 */
package com.lordavo.rccsec.module.mycar.presenter;

public interface InsuranceView {
    void showInsuranceCode(int code);
    void showInsuranceProgress(float value, int score);
    void showInsuranceError(String msg);
    void showInsuranceStatus(int display);
    void showInsuranceInfo(String info);
}
