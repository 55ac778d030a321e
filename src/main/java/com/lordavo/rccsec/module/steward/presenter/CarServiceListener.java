/*
 * Callbacks for a car service store request: either the loaded store or a failure.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.bean.CarServiceStore;

public interface CarServiceListener {
    void onCarServiceLoaded(CarServiceStore store);
    void onCarServiceFailed();
}
