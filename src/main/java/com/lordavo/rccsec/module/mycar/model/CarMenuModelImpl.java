/*
 * Maps car menu view ids to actions. One-key call goes straight to the callback. Car detection
 * shows progress and then requests a health check whose reply carries the count. Other ids do
 * nothing.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;

import api.ApiCallback;
import api.ApiException;

import java.util.Map;

public class CarMenuModelImpl extends BaseComponent implements CarMenuModel, ApiCallback {
    private CarMenuCallback callback;

    public CarMenuModelImpl(CarMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMenuClick(int viewId) {
        switch (viewId) {
            case R.id.one_key_call:
                callback.onOneKeyCall();
                break;
            case R.id.car_detection:
                callback.showDetecting();
                // showDetecting runs before the request. The count arrives in onSuccess as an int
                // result.
                apiManager.getHealthy(null, this);
                break;
        }
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        // The result is cast straight to int; getHealthy is the only request this class sends, so
        // every reply is a health check.
        int count = (int) result;
        callback.showCount(count);
    }

    /**
     * A failed check makes no callback, so the detecting state stays as shown.
     */
    @Override
    public void onFailure(Map<String, String> params, ApiException ex) {
    }
}
