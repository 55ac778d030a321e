/*
 * Reports the results of device setting work: a loaded setting or push configuration, a saved
 * setting or push configuration, and failures.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;

/**
 * 设备设置回调
 */
public interface DeviceSettingCallback {
    void onSettingSaved();

    void onSettingSaveFailed();

    void showDeviceSetting(DeviceSetting deviceSetting);

    void onLoadFailed();

    void onPushConfigSaved();

    void showPushConfig(PushConfigRsp pushConfigRsp);
}
