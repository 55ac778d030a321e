/*
 * Declares callbacks through which a push settings view receives a settled PushConfigRsp and a
 * loaded DeviceSetting.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;

/**
 * Description: 车机推送设置View
 */
public interface PushSettingView extends BaseView{

    void onPushConfigSettled(PushConfigRsp pushConfig);

    void onDeviceSettingLoaded(DeviceSetting deviceSetting);
}
