/*
 * Defines what a screen must handle when DeviceGpsModel routes results: a success callback and,
 * for most request kinds, a failure callback.
 */
package com.lordavo.rccsec.module.keybind;

import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.bean.UpdateInfo;

import java.util.List;

/**
 * Only the GPS request is started through this interface. The view also has callbacks for SMS,
 * binding, key-action and firmware results, which the implementation picks by tag.
 */
public interface DeviceSettingContract {
    void loadGps();

    interface DeviceSettingView {

        void onSmsCodeFailed();

        void onSmsCodeReceived();

        /**
         * Receives the data string of the failed request's ApiException.
         */
        void onMobileBindFailed(String data);

        void onMobileBound();

        void onActionKeyFailed(String data);

        void onActionKeyDone();

        /**
         * Called when the mobile bind list request fails, or when its response or list is null.
         */
        void onRequestFailed();

        void showMobileBindList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobileList);

        void showBluetoothBindList(List<BindBlueToothListRsp.BoundBlueToothListBean> boundBlueToothList);

        /**
         * Called when the GPS request fails or its response is null.
         */
        void onGpsFailed();

        /**
         * Can receive null when the GPS response has no inner GPS bean.
         */
        void showGps(DeviceGps.DeviceGpsBean deviceGps);

        void showFirmwareVersion(UpdateInfo versionCode);
    }
}
