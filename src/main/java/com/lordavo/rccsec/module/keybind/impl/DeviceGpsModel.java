/*
 * Sends the GPS request through the inherited apiManager and tags its params, so that the shared
 * onSuccess and onFailure can tell which request answered. Both handlers read the tag from the
 * params map they receive and switch on it to call the matching DeviceSettingView method.
 * onSuccess also casts responseBean to the type expected for that tag.
 */
package com.lordavo.rccsec.module.keybind.impl;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keybind.DeviceSettingContract;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * Responses are routed by the "http_key" tag. Each request passes this instance as its own
 * callback, so a tag only has to be distinct within this class.
 */
public class DeviceGpsModel extends BaseComponent implements DeviceSettingContract, ApiCallback {
    /**
     * These must remain constant expressions so they can serve as the case labels below.
     */
    private final String getSmsCodeTag = "get_sms_code";
    private final String setSecurityPwdTag = "set_security_pwd";
    private final String btBindListTag = "bt_bind_list";
    private final String mobileBindListTag = "mobile_bind_list";
    private final String getGpsTag = "get_gps";
    private final String firmwareVersionTag = "firmware_version";
    private final String mobileBindTag = "mobile_bind";
    private final String actionKeyTag = "action_key";

    /**
     * Must not be null, since every handled tag calls into it.
     */
    private final DeviceSettingView view;

    public DeviceGpsModel(DeviceSettingView view) {
        this.view = view;
    }

    @Override
    public void loadGps() {
        Map<String, Object> params = new HashMap();
        // Without this entry the callbacks cannot route the answer, because they switch on this
        // key.
        params.put("http_key", getGpsTag);
        apiManager.getDeviceGps(params, this);
    }

    @Override
    public void onSuccess(Map params, Object responseBean) {
        String tag = (String) params.get("http_key");
        // A null tag throws NullPointerException in the string switch. Tags with no case are
        // ignored.
        switch (tag) {
            case getSmsCodeTag:
                // The SMS code, mobile bind and action key successes ignore responseBean and only
                // signal completion.
                view.onSmsCodeReceived();
                break;

            case mobileBindListTag:
                // responseBean must be of the type this tag implies, or the cast throws
                // ClassCastException; a null bean passes the cast and is handled below.
                DigitKeyBindMobileListRsp bean = (DigitKeyBindMobileListRsp) responseBean;
                if (bean != null && bean.getBoundMobileList() != null) {
                    view.showMobileBindList(bean.getBoundMobileList());
                } else {
                    // A null body is reported the same way as a failed request.
                    view.onRequestFailed();
                }
                break;

            case btBindListTag:
                BindBlueToothListRsp bean1 = (BindBlueToothListRsp) responseBean;
                // Unlike the mobile list, a null Bluetooth response or list gives no callback at
                // all.
                if (bean1 != null && bean1.getBoundBlueToothList() != null) {
                    view.showBluetoothBindList(bean1.getBoundBlueToothList());
                }
                break;

            case getGpsTag:
                DeviceGps gps = (DeviceGps) responseBean;
                if (gps != null) {
                    // The inner bean is passed on even when it is null. Only a null outer response
                    // counts as a GPS failure.
                    DeviceGps.DeviceGpsBean deviceGps = gps.getDeviceGps();
                    view.showGps(deviceGps);
                } else {
                    view.onGpsFailed();
                }
                break;

            case firmwareVersionTag:
                UpdateInfo bean2 = (UpdateInfo) responseBean;
                // There is no null check here, so the view must accept a null UpdateInfo.
                view.showFirmwareVersion(bean2);
                break;

            case mobileBindTag:
                view.onMobileBound();
                break;

            case actionKeyTag:
                view.onActionKeyDone();
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException data) {
        String tag = (String) params.get("http_key");
        // Bluetooth-list and firmware failures have no case here, so they produce no view call.
        switch (tag) {
            case getSmsCodeTag:
                view.onSmsCodeFailed();
                break;

            case mobileBindTag:
                // The ApiException's data string is passed on as the failure detail, as it is for
                // the action key case below.
                view.onMobileBindFailed(data.getData());
                break;

            case mobileBindListTag:
                view.onRequestFailed();
                break;

            case getGpsTag:
                view.onGpsFailed();
                break;

            case actionKeyTag:
                view.onActionKeyFailed(data.getData());
                break;
        }
    }
}
