/*
 * Sends two password-carrying tire requests, a password check and a sensor change, through
 * apiManager and reports the outcome to a TireStatusListener. Each request is tagged under "key",
 * and the shared callbacks compare that tag to pick the listener method. Success maps to
 * onStatusUpdated or onStatusLoaded, and failure to onStatusEmpty or onStatusFailed.
 */
package com.lordavo.rccsec.module.steward.model;

import android.content.Context;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.steward.presenter.TireStatusListener;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class TirePressureModel extends BaseComponent implements ApiCallback {

    private Context context;
    private TireStatusListener view;
    private int sensorType;

    public TirePressureModel(Context context,TireStatusListener listener) {
        this.context = context;
        this.view = listener;
    }

    public void checkTirePassword(String password) {
        Map map = new HashMap();
        map.put("key", "CheckTirePwd");
        apiManager.checkTirePassword(password, 0, map, this);
    }


    public void changeSensor(String password, int type) {
        // Stored so onSuccess can report it. A second changeSensor call before the first reply
        // overwrites it.
        this.sensorType = type;
        Map map = new HashMap();
        // This exact spelling must match the checks in onSuccess and onFailure.
        map.put("key", "changeSenor");
        apiManager.changeSensor(password, sensorType, map, this);
    }


    @Override
    public void onSuccess(Map map, Object data) {
        // The two tag checks are independent, and a reply whose tag matches neither reaches no
        // listener method.
        if ("CheckTirePwd".equals(map.get("key"))) {
            view.onStatusUpdated();
        }
        if ("changeSenor".equals(map.get("key"))) {
            view.onStatusLoaded(sensorType);
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        if ("CheckTirePwd".equals(map.get("key"))) {
            view.onStatusEmpty();
        }
        if ("changeSenor".equals(map.get("key"))) {
            view.onStatusFailed();
        }
    }
}
