/*
 * Defines the binding operations for Bluetooth devices and mobile numbers (listing and unbinding
 * each, and requesting an SMS code), together with the callback interface that BindModelImpl
 * reports to.
 */
package com.lordavo.rccsec.module.keyshare.model;

import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;

import java.util.List;

/**
 * Each method only starts a request and returns nothing. Its outcome reaches the view later
 * through the BindCallback callbacks.
 */
public interface BindModel {
    void loadBluetoothBindList();

    void unbindBluetooth(String digitKey, String bluetooth);

    void requestSmsCode();

    /**
     * BindModelImpl names this parameter dismsCode and forwards it unchanged as the request's only
     * value besides the params map.
     */
    void unbindMobile(String digitKey);

    void loadMobileBindList();

    interface BindCallback {

        void showBluetoothBindList(List<BindBlueToothListRsp.BoundBlueToothListBean> boundBlueToothList);

        void showMessage(String message);

        void onSmsCodeSent();

        /**
         * BindModelImpl calls this only with a non-null list. A null reply or a null list goes to
         * showMessage instead.
         */
        void showMobileBindList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobileList);

        /**
         * Mobile and Bluetooth unbinding both end here, so the callback does not say which kind
         * finished.
         */
        void onUnbindSuccess();
    }
}
