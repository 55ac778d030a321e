package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.IAboutUsModelImpl;
import com.lordavo.rccsec.module.subscribe.view.AboutUsView;

/**
 * 关于我们的界面
 */

public class AboutUsPresenter extends BasePresenter<AboutUsView>
        implements AboutUsListener {

    private IAboutUsModelImpl aboutUsModel;

    public AboutUsPresenter(Context context) {
        aboutUsModel = new IAboutUsModelImpl(context, this);
    }

    @Override
    public void onUpdateCheckEnd() {
        if (getView() != null && isViewAttached()) {
            getView().onUpdateCheckEnd();
        }
    }

    /**
     * Delegates to the model's detach(), after which its replies are ignored. The model was built
     * with this presenter as its listener.
     */
    public void detachModel() {
        aboutUsModel.detach();
    }

    @Override
    public void onUpdateCheckStart() {
        if (getView() != null && isViewAttached()) {
            getView().onUpdateCheckStart();
        }
    }

    /**
     * Checking for an update delegates to requestUpdateInfo on the model.
     */
    public void checkUpdate() {
        aboutUsModel.requestUpdateInfo();
    }
}
