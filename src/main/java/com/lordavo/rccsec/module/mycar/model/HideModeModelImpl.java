/*
 * Turns hide mode on or off through apiManager and reports the outcome to HideModeCallback. Each
 * request tags its params with an "http_key" so that onSuccess can tell which call returned.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;

public class HideModeModelImpl extends BaseComponent implements HideModeModel, ApiCallback {
    private HideModeCallback callback;

    public HideModeModelImpl(HideModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setHideMode(boolean isOn, int minutes) {
        Map<String, String> param = new HashMap<>();
        if (isOn) {
            param.put("http_key", "hide_on");
            // Turning on sends no minutes; the minutes reported back come from the server reply in
            // onSuccess.
            apiManager.addHidePlan(param, this);
        } else {
            param.put("http_key", "hide_off");
            apiManager.cancelHidePlan(minutes, param, this);
        }
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        String key = params.get("http_key");
        switch (key) {
            case "hide_on":
                // For "hide_on" the result is cast to int and passed on as minutes; turning off
                // reports -1 instead.
                callback.onHideModeChanged((int) result);
                break;
            case "hide_off":
                callback.onHideModeChanged(-1);
                break;
        }
    }

    @Override
    public void onFailure(Map<String, String> params, ApiException ex) {
        // A failure of either request gives the same onHideError call.
        callback.onHideError();
    }
}
