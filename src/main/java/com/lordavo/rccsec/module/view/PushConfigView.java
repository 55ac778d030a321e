/*
 * Declares how a view receives a loaded push configuration; its failure and empty callbacks are
 * marked deprecated.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.PushConfigRsp;

/**
 * Description: 车机推送配置View
 */
public interface PushConfigView extends BaseView{
    void onPushConfigLoaded(PushConfigRsp pushConfig);

    @Deprecated
    void onPushConfigFailed();

    @Deprecated
    void onPushConfigEmpty();
}
