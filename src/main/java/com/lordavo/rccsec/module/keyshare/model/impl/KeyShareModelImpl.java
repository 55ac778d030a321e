/*
 * Implements KeyShareModel. Each public method builds a fresh params map, tags it, and hands its
 * arguments to the matching apiManager call with this object as the ApiCallback. Replies come back
 * to onSuccess, which logs the tag and maps it to one KeyShareCallback call or to none. Failures
 * come back to onFailure, which always shows the server message and then, for Bluetooth
 * initialisation or NFC marking, adds one failure call. The only fields are the constant tags and
 * the view, so handling a reply depends only on that reply's own params and response.
 */
package com.lordavo.rccsec.module.keyshare.model.impl;

import app.util.Logger;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.BluetoothBindRsp;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchInitRsp;
import com.lordavo.rccsec.bean.NFCMatchListRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keyshare.model.KeyShareModel;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request tags its params with "http_key", and both callbacks switch on that tag. Tags
 * written inline ("get_sms", "set_password", "bind_bluetooth", "submit_result") must match their
 * case labels character for character.
 */
public class KeyShareModelImpl extends BaseComponent implements KeyShareModel, ApiCallback {
    /**
     * These are kept final with literal values so they count as constants and can be used as case
     * labels.
     */
    private final String keySettingTag = "key_setting";
    private final String setAutoDistanceTag = "set_auto_distance";
    private final String bluetoothInitTag = "bluetooth_init";
    private final String firmwareVersionTag = "firmware_version";
    private final String nfcInitMatchTag = "nfc_init_match";
    private final String nfcMatchResultTag = "nfc_match_result";
    private final String nfcSetMarkTag = "nfc_set_mark";
    private final String nfcMatchListTag = "nfc_match_list";
    private final String nfcDeleteTag = "nfc_delete";
    private final String keyShareTag = "key_share";
    private final String keyShareListTag = "key_share_list";
    private final String keyDelShareTag = "key_del_share";

    /**
     * This single receiver of all outcomes is fixed by the constructor and used without null
     * checks.
     */
    private final KeyShareCallback view;

    public KeyShareModelImpl(KeyShareCallback view) {
        this.view = view;
    }

    @Override
    public void setAutoDistance(String distance, int autoDistance) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", setAutoDistanceTag);
        // Both arguments are forwarded unchanged. autoDistance is not range-checked here.
        apiManager.setAutoDistance(distance, autoDistance, params, this);
    }

    @Override
    public void setPassword(String password, String deviceNum) {
        Map<String, Object> params = new HashMap<>();
        // The tag is an inline literal rather than a field, so this string and the "set_password"
        // case in onSuccess must be edited together. Success calls onPasswordSet.
        params.put("http_key", "set_password");
        apiManager.setPassword(password, deviceNum, params, this);
    }

    @Override
    public void deleteShare(String keyNum, String deviceNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", keyDelShareTag);
        // The device number is sent first, which reverses this method's parameter order.
        apiManager.deleteKeyShare(deviceNum, keyNum, params, this);
    }

    @Override
    public void loadFirmwareVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", firmwareVersionTag);
        // "21" is a fixed literal sent with every firmware request. The UpdateInfo reply goes to
        // showFirmwareVersion.
        apiManager.getUpdateInfo("21", params, this);
    }

    @Override
    public void initNfcMatch(String deviceNum, String nfcId, String touchType) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", nfcInitMatchTag);
        apiManager.initNfcMatch(deviceNum, nfcId, touchType, params, this);
    }

    @Override
    public void loadNfcMatchResult(String matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", nfcMatchResultTag);
        apiManager.getNfcMatchResult(matchId, params, this);
    }

    @Override
    public void bindBluetooth(String name, String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "bind_bluetooth");
        // The MAC is sent first, which reverses this method's parameter order.
        apiManager.bindBluetooth(mac, name, params, this);
    }

    @Override
    public void setNfcMark(String remark, String matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", nfcSetMarkTag);
        // A failure here produces showMessage and then onNfcMarkFailed. Success produces
        // onNfcMarkSet.
        apiManager.setNfcMark(remark, matchId, params, this);
    }

    @Override
    public void loadNfcMatchList() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", nfcMatchListTag);
        apiManager.getNfcMatchList(params, this);
    }

    @Override
    public void loadKeyShareList() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", keyShareListTag);
        apiManager.getKeyShareList(params, this);
    }

    @Override
    public void requestSmsCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "get_sms");
        // BindModelImpl uses the same inline "get_sms" tag. The two classes never receive each
        // other's replies, because each one passes itself as the callback.
        apiManager.getSmsCode(params, this);
    }

    @Override
    public void deleteNfc(String deviceNum, String keyNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", nfcDeleteTag);
        // Unlike deleteShare, this call keeps its parameter order and sends the device number
        // first.
        apiManager.deleteNfc(deviceNum, keyNum, params, this);
    }

    @Override
    public void loadKeySetting() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", keySettingTag);
        apiManager.getKeySetting(params, this);
    }

    @Override
    public void shareKey(String remark, String deviceNum, String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", keyShareTag);
        // The arguments go out in parameter order: remark, device number, user id.
        apiManager.shareKey(remark, deviceNum, userId, params, this);
    }

    @Override
    public void submitKeyShare(String deviceNum, String matchId, int matchResult,
                             String deviceLock, String matchProcess, String mark) {
        Map<String, Object> params = new HashMap<>();
        // Success reads none of the reply and only triggers onRequestSucceeded.
        params.put("http_key", "submit_result");
        // All six values pass through unvalidated, in the same order as the parameters.
        apiManager.submitBindResult(deviceNum, matchId, matchResult, deviceLock, matchProcess, mark, params, this);
    }

    @Override
    public void onSuccess(Map params, Object responseBean) {
        // The raw Map value is cast to String, so a non-String value under "http_key" would throw
        // ClassCastException before anything is logged.
        String tag = (String) params.get("http_key");
        // The tag is logged before the switch, so responses that have no case still appear in the
        // log.
        Logger.log("share", "onSuccess>>>>>>>" + "tag: " + tag);
        // A null tag throws NullPointerException here. Unknown tags are ignored after logging.
        switch (tag) {
            case "get_sms":
                view.onSmsCodeSent();
                break;

            case keyDelShareTag:
            // Share deletion and NFC deletion both report through onKeyDeleted, so the view cannot
            // tell them apart.
            case nfcDeleteTag:
                view.onKeyDeleted();
                break;

            case nfcMatchResultTag:
                // Each case casts responseBean to the type its request expects. A reply of another
                // type would throw ClassCastException.
                NFCMatchResultRsp bean1 = (NFCMatchResultRsp) responseBean;
                // Only a null response shows the no-data message. Otherwise the whole response is
                // passed on.
                if (bean1 != null) {
                    view.showNfcMatchResult(bean1);
                } else {
                    view.showMessage("暂无数据");
                }
                break;

            case "bind_mobile":
                view.onMobileBound();
                break;

            case nfcMatchListTag:
                NFCMatchListRsp bean = (NFCMatchListRsp) responseBean;
                if (bean != null) {
                    // A non-null response that holds a null list still passes null to the view.
                    view.showNfcMatchList(bean.getNfcList());
                } else {
                    view.showMessage("暂无数据");
                }
                break;

            case firmwareVersionTag:
                UpdateInfo bean2 = (UpdateInfo) responseBean;
                // There is no null check, so the view receives null if the response body was
                // empty.
                view.showFirmwareVersion(bean2);
                break;

            case bluetoothInitTag:
                // Any successful initialisation reply counts, and its content is never read.
                view.onBluetoothInitDone();
                break;

            case keyShareListTag:
                BluetoothKeyShareList bean3 = (BluetoothKeyShareList) responseBean;
                if (bean3 != null) {
                    // As in the NFC list case, a non-null reply that holds no list passes null to
                    // the view.
                    view.showKeyShareList(bean3.getShareBlueToothList());
                } else {
                    view.showMessage("暂无数据");
                }
                break;

            case setAutoDistanceTag:
                view.onAutoDistanceSet();
                break;

            case keySettingTag:
                KeyDistanceSettingRsp bean4 = (KeyDistanceSettingRsp) responseBean;
                // The setting response is passed on without a null check.
                view.showKeySetting(bean4);
                break;

            case "bind_bluetooth":
                BluetoothBindRsp bean5 = (BluetoothBindRsp) responseBean;
                // A null response skips the callback entirely, so the view gets neither the key
                // nor a message.
                if (bean5 != null) {
                    view.onBluetoothBound(bean5.getPrivateKey());
                }
                break;

            case nfcInitMatchTag:
                NFCMatchInitRsp bean6 = (NFCMatchInitRsp) responseBean;
                // A null response skips the callback, so no match id reaches the view.
                if (bean6 != null) {
                    view.onNfcMatchIdReceived(bean6.getMatchId());
                }
                break;

            case "set_password":
                view.onPasswordSet();
                break;

            case keyShareTag:
                BluetoothKeyShareRsp bean7 = (BluetoothKeyShareRsp) responseBean;
                // The share response is passed on without a null check.
                view.onKeyShared(bean7);
                break;

            case "submit_result":
                view.onRequestSucceeded();
                break;

            case nfcSetMarkTag:
                // This is the success counterpart of the onNfcMarkFailed call that onFailure makes
                // for the same tag.
                view.onNfcMarkSet();
                break;

        }
    }

    @Override
    public void onFailure(Map params, ApiException data) {
        // Every failure shows the server message first, including tags that have no specific
        // handling. The checks below only add one more callback after it.
        String message = data.getData();
        view.showMessage(message);
        // The tag is read only after the message has been shown, so the failure text still appears
        // even when the tag is missing.
        String tag = (String) params.get("http_key");
        Logger.d("share", "onFail>>>>>>>" + "tag: " + tag);
        // Calling equals on the constant is null-safe, so a missing tag does not throw here,
        // unlike in onSuccess.
        if (bluetoothInitTag.equals(tag)) {
            // Example: a failed initBluetooth shows the server text and then calls
            // onBluetoothInitFailed. A failed loadKeySetting shows the text and nothing more.
            view.onBluetoothInitFailed();
        } else if (nfcSetMarkTag.equals(tag)) {
            view.onNfcMarkFailed();
        }
    }

    @Override
    public void initBluetooth() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", bluetoothInitTag);
        // Success calls onBluetoothInitDone. Failure calls showMessage and then
        // onBluetoothInitFailed.
        apiManager.initBluetooth(params, this);
    }
}
