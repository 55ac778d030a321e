/*
 * View contract for tire settings: show a TireSettingParam, then report whether the save succeeded
 * or failed.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.TireSettingParam;

public interface TireSettingView extends BaseView {
    void showTireSetting(TireSettingParam param);

    void onSaveSuccess();

    void showSaveError();
}
