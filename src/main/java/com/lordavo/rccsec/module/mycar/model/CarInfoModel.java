/*
 * Contract for loading car details into reminder rows and updating the license, with results
 * reported through CarInfoCallback.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;

public interface CarInfoModel {
    interface CarInfoCallback {
        void onCarInfoLoaded();

        void onUpdateFailed(String msg);
    }

    void fetchCarInfo(List<RemindTips> items);

    void updateCarInfo(String carLicense);
}
