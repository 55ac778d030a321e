/*
 * Connects the key-sharing screen to KeyShareModelImpl. Most public methods show the view's
 * loading indicator and start one model request. The model reports back through the
 * KeyShareCallback methods, each of which hides the indicator and forwards its payload to one
 * KeyShareView method. Callbacks skip all view work when isViewAttached() is false, so replies
 * that arrive after detach are dropped. Requests and replies share no state beyond the model and
 * the view, so the only link between a request and its reply is the model call that the request
 * makes.
 */
package com.lordavo.rccsec.module.keyshare.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keyshare.model.KeyShareModel;
import com.lordavo.rccsec.module.keyshare.model.impl.KeyShareModelImpl;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;

import java.util.List;

public class KeySharePresenter extends BasePresenter<KeyShareView>
        implements KeyShareModel.KeyShareCallback {
    /**
     * Built with this presenter as its callback, so every model reply re-enters through the
     * overridden methods below.
     */
    private KeyShareModel model;

    public KeySharePresenter() {
        model = new KeyShareModelImpl(this);
    }

    @Override
    public void showFirmwareVersion(UpdateInfo info) {
        // Only the attach state is checked before getView() is used. Each callback in this class
        // relies on getView() returning the view whenever isViewAttached() is true.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showFirmwareInfo(info);
        }
    }

    @Override
    public void showKeySetting(KeyDistanceSettingRsp rsp) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showKeyDistance(rsp);
        }
    }

    /**
     * Shares showSettingSaved with onAutoDistanceSet, so the view cannot tell from this call which
     * setting was saved.
     */
    @Override
    public void onPasswordSet() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSettingSaved();
        }
    }

    @Override
    public void onMobileBound() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMobileBound();
        }
    }

    @Override
    public void onBluetoothBound(String mac) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showBluetoothBound(mac);
        }
    }

    @Override
    public void onKeyDeleted() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showKeyDeleted();
        }
    }

    @Override
    public void onRequestSucceeded() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showRequestSucceeded();
        }
    }

    @Override
    public void showKeyShareList(List<BluetoothKeyShareList.KeyShareBean> keyShareList) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showShareList(keyShareList);
        }
    }

    @Override
    public void onNfcMatchIdReceived(String id) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showNfcMatchId(id);
        }
    }

    @Override
    public void showNfcMatchResult(NFCMatchResultRsp rsp) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showNfcMatchResponse(rsp);
        }
    }

    @Override
    public void showNfcMatchList(List<NFCMatchResultRsp.BoundNfc> nfcList) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showBoundNfcList(nfcList);
        }
    }

    @Override
    public void onSmsCodeSent() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSmsCodeSent();
        }
    }

    /**
     * Hides the indicator before showing the model's text, so a message reply also ends the
     * pending request's loading state.
     */
    @Override
    public void showMessage(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showResultMessage(message);
        }
    }

    @Override
    public void onAutoDistanceSet() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSettingSaved();
        }
    }

    @Override
    public void onBluetoothInitDone() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showBluetoothInitDone();
        }
    }

    @Override
    public void onNfcMarkSet() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showNfcMarkSet();
        }
    }

    @Override
    public void onBluetoothInitFailed() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showBluetoothInitFailed();
        }
    }

    @Override
    public void onNfcMarkFailed() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showNfcMarkFailed();
        }
    }

    @Override
    public void onKeyShared(BluetoothKeyShareRsp rsp) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showKeyShared(rsp);
        }
    }

    /**
     * Like every request here that calls showLoading, this must run while a view is attached,
     * because getView() is dereferenced without a check.
     */
    public void bindBluetoothKey(String deviceId, String userId) {
        getView().showLoading();
        model.deleteNfc(deviceId, userId);
    }

    /**
     * All six values, including the startTime and endTime strings, go to the model as given. This
     * method does no parsing or range check.
     */
    public void submitKeyShare(String mobile, String name, int keyType, String startTime, String endTime, String remark) {
        getView().showLoading();
        model.submitKeyShare(mobile, name, keyType, startTime, endTime, remark);
    }

    /**
     * No loading indicator is shown for this request. Any callback that answers it still calls
     * hideLoading first.
     */
    public void bindBluetooth(String mac, String name) {
        model.bindBluetooth(mac, name);
    }

    public void sendKeyShare(String key, String password, String mobile) {
        getView().showLoading();
        model.shareKey(key, password, mobile);
    }

    /**
     * Neither the view nor the loading indicator is touched, so this can run without an attached
     * view. Any reply is shown only if a view is attached by then.
     */
    public void deleteKeyShare(String mobile) {
        model.loadNfcMatchResult(mobile);
    }

    public void setKeyPermission(String password, int keyType) {
        getView().showLoading();
        model.setAutoDistance(password, keyType);
    }

    public void cancelKeyShare() {
        getView().showLoading();
        model.loadKeySetting();
    }

    public void updateDistance(String name, String distance) {
        getView().showLoading();
        model.setPassword(name, distance);
    }

    public void bindNfcCard(String mark, String nfc) {
        getView().showLoading();
        model.setNfcMark(mark, nfc);
    }

    /**
     * Shows no indicator. showFirmwareVersion still calls hideLoading when the firmware reply
     * arrives.
     */
    public void loadBluetoothKeyShare() {
        model.loadFirmwareVersion();
    }

    public void loadNfcList() {
        getView().showLoading();
        model.initBluetooth();
    }

    public void loadKeyShareStatus() {
        getView().showLoading();
        model.loadNfcMatchList();
    }

    public void loadDistanceSetting() {
        getView().showLoading();
        model.requestSmsCode();
    }

    public void loadKeyShareList() {
        getView().showLoading();
        model.loadKeyShareList();
    }

    public void renameKeyShare(String originMobile, String newMobile) {
        getView().showLoading();
        model.deleteShare(originMobile, newMobile);
    }

    public void addBluetoothKey(String distance, String devicePwd, String mobile) {
        getView().showLoading();
        model.initNfcMatch(distance, devicePwd, mobile);
    }
}
