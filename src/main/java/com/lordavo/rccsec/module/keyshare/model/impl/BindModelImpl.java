/*
 * Carries out BindModel's requests through the inherited apiManager and passes itself as the
 * ApiCallback, so every reply comes back to onSuccess or onFailure on this object. Apart from the
 * fixed tags and the view, no state is kept between calls. Each reply is matched to its request
 * only through the contents of its own params map. Successful list replies are null-checked before
 * they are passed on. Failures reach the view only for the mobile list and the two unbind
 * requests.
 */
package com.lordavo.rccsec.module.keyshare.model.impl;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.module.keyshare.model.BindModel;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * Each request stores a tag under "http_key" in its params. onSuccess and onFailure read that tag
 * back to choose the view callback.
 */
public class BindModelImpl extends BaseComponent implements BindModel, ApiCallback {
    /**
     * The tags must stay final with literal values, because the switches use them as case labels.
     * The "get_sms" literal must match its case exactly.
     */
    private final String mobileBindListTag = "mobile_bind_list";
    private final String mobileUnbindTag = "mobile_unbind";
    private final String bluetoothBindListTag = "bluetooth_bind_list";
    private final String bluetoothUnbindTag = "bluetooth_unbind";

    /**
     * This is the only receiver of outcomes. It is set once by the constructor and used without
     * null checks.
     */
    private final BindCallback view;

    public BindModelImpl(BindCallback view) {
        this.view = view;
    }

    @Override
    public void loadBluetoothBindList() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", bluetoothBindListTag);
        // The params map travels with the request and returns to the callback methods, so the tag
        // must be put in before the call is made.
        apiManager.getBoundBluetoothList(params, this);
    }

    @Override
    public void unbindBluetooth(String digitKey, String bluetooth) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", bluetoothUnbindTag);
        apiManager.unbindBluetooth(digitKey, bluetooth, params, this);
    }

    @Override
    public void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "get_sms");
        apiManager.getSmsCode(params, this);
    }

    /**
     * The single argument is forwarded unchanged. The interface names it digitKey.
     */
    @Override
    public void unbindMobile(String dismsCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", mobileUnbindTag);
        apiManager.unbindMobile(dismsCode, params, this);
    }

    @Override
    public void loadMobileBindList() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", mobileBindListTag);
        apiManager.getBoundMobileList(params, this);
    }

    @Override
    public void onSuccess(Map params, Object responseBean) {
        // A missing tag makes the string switch throw NullPointerException. A tag with no case
        // runs no callback.
        String tag = (String) params.get("http_key");
        switch (tag) {
            case "get_sms":
                view.onSmsCodeSent();
                break;

            case mobileBindListTag:
                DigitKeyBindMobileListRsp bean = (DigitKeyBindMobileListRsp) responseBean;
                // A null response and a null list both show the no-data message, instead of
                // passing an empty list.
                if (bean != null && bean.getBoundMobileList() != null) {
                    view.showMobileBindList(bean.getBoundMobileList());
                } else {
                    view.showMessage("暂无数据");
                }
                break;

            case bluetoothBindListTag:
                BindBlueToothListRsp bean2 = (BindBlueToothListRsp) responseBean;
                if (bean2 != null && bean2.getBoundBlueToothList() != null) {
                    view.showBluetoothBindList(bean2.getBoundBlueToothList());
                } else {
                    view.showMessage("暂无数据");
                }
                break;

            // Both unbind kinds report through the same callback.
            case mobileUnbindTag:
            case bluetoothUnbindTag:
                view.onUnbindSuccess();
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException data) {
        // This is the same unchecked cast as in onSuccess, so a missing tag also throws in the
        // switch below.
        String tag = (String) params.get("http_key");
        // Only these tags report failures. A failed Bluetooth list load or SMS request produces no
        // view call.
        switch (tag) {
            case mobileBindListTag:
            case mobileUnbindTag:
            case bluetoothUnbindTag:
                // data.getData() supplies the text that is shown, which covers both list and
                // unbind failures.
                view.showMessage(data.getData());
                break;
        }
    }
}
