/*
 * Wraps the device-setting and push-configuration API calls behind one shared callback. Each
 * request method builds a parameter map tagged with an "http_key" and hands it, with this object
 * as the callback, to the inherited apiManager. onSuccess and onFailure read that tag back to
 * route each reply to the matching DeviceSettingCallback method. The view is fixed at construction
 * and may be null, in which case every result is dropped.
 */
package com.lordavo.rccsec.module.application.model;

import android.content.Context;
import android.util.Log;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.module.presenter.DeviceSettingCallback;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 设备设置界面Model实现类
 */
public class SettingMessageModelImpl extends BaseComponent implements ApiCallback {

    /**
     * Receives every result; each use is guarded by a null check.
     */
    private final DeviceSettingCallback view;

    public SettingMessageModelImpl(Context context, DeviceSettingCallback view) {
        Log.d("method", "ISettingMessageModelImpl: ");
        this.view = view;
    }

    /**
     * The reply reaches onSuccess under "getDeviceSetting" and is cast to DeviceSetting before
     * showDeviceSetting.
     */
    public void requestDeviceSetting(int deviceID) {
        Log.d("method", "getDeviceSetting: ");
        Map<String,String> maps = new HashMap<>();
        // The "http_key" tag is how the shared callback tells responses apart, so it must match a
        // case in onSuccess.
        maps.put("http_key", "getDeviceSetting");
        apiManager.getDeviceSetting( maps, this, deviceID);
    }

    /**
     * The reply is routed by "getNewPushConfig" and cast to PushConfigRsp for showPushConfig.
     */
    public void requestNewPushConfig() {
        Map<String,String> maps = new HashMap<>();
        maps.put("http_key", "getNewPushConfig");
        apiManager.getNewPushConfig( maps, this);
    }

    /**
     * Calls apiManager.setDeviceSetting but tags the request "setNewPushConfig", so success
     * reaches onPushConfigSaved and failure falls through to onLoadFailed.
     */
    public void updateNewPushConfig(int corporationId, boolean enableTip, boolean sosPush,
                                    boolean enableAlarm, int recentlyDays, int iccidEnable) {
        Map<String,String> maps = new HashMap<>();
        maps.put("http_key", "setNewPushConfig");
        apiManager.setDeviceSetting( maps, this, corporationId, enableTip, sosPush, enableAlarm,
                    recentlyDays,iccidEnable);
    }

    /**
     * The twenty flags are forwarded to setPushSwitches in the same order, so reordering arguments
     * changes which switch each value sets; this shares the "setNewPushConfig" tag with
     * updateNewPushConfig.
     */
    public void updatePushSwitches(boolean enable1, boolean enable2, boolean enable3, boolean enable4,
                                   boolean enable5, boolean enable6, boolean enable7, boolean enable8,
                                   boolean enable9, boolean enable10, boolean enable11, boolean enable12,
                                   boolean enable13, boolean enable14, boolean enable15, boolean enable16,
                                   boolean enable17, boolean enable18, boolean enable19, boolean enable20) {
        Map<String,String> maps = new HashMap<>();
        maps.put("http_key", "setNewPushConfig");
        apiManager.setPushSwitches( maps, this, enable1, enable2, enable3, enable4, enable5, enable6,
                    enable7, enable8, enable9, enable10, enable11, enable12, enable13, enable14,
                    enable15, enable16, enable17, enable18, enable19, enable20);
    }

    @Override
    public void onSuccess(Map requestParam, Object response) {
        // requireNonNull throws NullPointerException if the tag is absent, before any dispatch
        // happens.
        Log.d("method", "onSuccess: " + Objects.requireNonNull(requestParam.get("http_key")));
        // A tag with no matching case is ignored; each cast assumes the response type that belongs
        // to the tag, so a mismatched response throws ClassCastException.
        switch (Objects.requireNonNull(requestParam.get("http_key")).toString()) {
            case "getDeviceSetting":
                if (view != null) view.showDeviceSetting((DeviceSetting)response);
                break;
            case "setDeviceSetting":
                if (view != null) view.onSettingSaved();
                break;
            case "getNewPushConfig":
                if (view != null) view.showPushConfig((PushConfigRsp) response);
                break;
            case "setNewPushConfig":
                if (view != null) view.onPushConfigSaved();
                break;
        }
    }

    @Override
    public void onFailure(Map requestParam, ApiException error) {
        Log.d("method", "onFail: ");
        if (view == null) return;
        // Only "setDeviceSetting" counts as a save failure; every other tag, including
        // "setNewPushConfig", reports a load failure, and calling equals on the literal tolerates
        // a missing tag.
        if ("setDeviceSetting".equals(requestParam.get("http_key"))) {
            view.onSettingSaveFailed();
        } else {
            view.onLoadFailed();
        }
    }
}
