/*
 * Loads the push configuration for a PushConfigView through a PushConfigModel built with this
 * presenter as its callback. loadPushConfig starts the request. A loaded configuration, an error
 * and a load failure each reach the view only while it is set and attached, and onPushConfigSaved
 * does nothing.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.module.application.model.PushConfigModel;
import com.lordavo.rccsec.module.view.PushConfigView;

/**
 * 推送配置
 */
public class PushConfigPresenter extends BasePresenter<PushConfigView> implements PushConfigCallback {
    private final PushConfigModel pushConfigModel;

    public PushConfigPresenter(Context context) {
        pushConfigModel = new PushConfigModel(context, this);
    }

    @Override
    public void showPushConfig(PushConfigRsp pushConfigRsp) {
        if (getView() != null && isViewAttached()) {
            getView().onPushConfigLoaded(pushConfigRsp);
        }
    }

    @Override
    public void showPushConfigError() {
        if (getView() != null && isViewAttached()) {
            getView().onPushConfigFailed();
        }
    }

    /**
     * Although it is marked deprecated, this still tells the view to show its empty state.
     */
    @Override
    @Deprecated
    public void onLoadFailed() {
        if (getView() != null && isViewAttached()) {
            getView().onPushConfigEmpty();
        }
    }

    @Override
    public void onPushConfigSaved() {

    }

    public void loadPushConfig() {
        pushConfigModel.requestPushConfig();
    }
}
