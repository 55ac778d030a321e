/*
 * Callbacks for tire setting load and save: the loaded parameters or a save error.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.bean.TireSettingParam;

/**
 * 胎压设置的回调函数。
 */

public interface TireSettingListener {
    void onSaveError();
    void onSettingLoaded(TireSettingParam param);
}
