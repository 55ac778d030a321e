/*
 * Reports push configuration results: a loaded configuration, an error, a load failure, or a
 * finished save.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.bean.PushConfigRsp;

/**
 * 推送配置回调
 */

public interface PushConfigCallback {
    void showPushConfig(PushConfigRsp pushConfigRsp);

    void showPushConfigError();

    void onLoadFailed();

    void onPushConfigSaved();
}
