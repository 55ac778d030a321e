/*
 * Forwards home screen lifecycle events and push entities to SplashModelImpl. onHomeStart
 * registers this presenter as the callback, which also starts the store info request.
 * onHomeDestroy runs the model's about-us step, and both splash result callbacks take no action.
 */
package com.lordavo.rccsec.module.startup.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.AppPushEntity;
import com.lordavo.rccsec.module.startup.model.SplashModel;
import com.lordavo.rccsec.module.startup.model.SplashModelImpl;

public class SplashPresenter extends BasePresenter<BaseView> implements SplashModel.SplashCallback {

    private SplashModel model;

    public SplashPresenter(Context context) {
        model = new SplashModelImpl(context);
    }

    public void onHomeDestroy() {
        model.loadAboutUs();
    }

    public void onHomeStart() {
        model.setCallback(this);
    }

    public void handlePushEntity(AppPushEntity pushEntity) {
        model.registerPush(pushEntity);
    }

    @Override
    public void onSplashReady() {

    }

    @Override
    public void onSplashFailed() {

    }
}
