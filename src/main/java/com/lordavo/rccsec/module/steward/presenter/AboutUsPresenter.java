package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.IAboutUsModelImpl;
import com.lordavo.rccsec.module.subscribe.view.SubscribeStatusView;

/**
 * 关于我们的界面
 */

public class AboutUsPresenter extends BasePresenter<SubscribeStatusView>
        implements AboutUsListener {

    private IAboutUsModelImpl aboutUsModel;

    public AboutUsPresenter(Context context) {
        aboutUsModel = new IAboutUsModelImpl(context, this);
    }

    @Override
    public void onAboutLoaded() {
        if (getView() != null && isViewAttached()) {
            getView().showAboutUs();
        }
    }

    /**
     * Loading delegates to the model's detach(). The model was built with this presenter as its
     * listener.
     */
    public void loadAboutUs() {
        aboutUsModel.detach();
    }

    @Override
    public void onAboutFailed() {
        if (getView() != null && isViewAttached()) {
            getView().showAboutUsFailed();
        }
    }

    /**
     * Cancelling delegates to requestUpdateInfo on the model.
     */
    public void cancelAboutUs() {
        aboutUsModel.requestUpdateInfo();
    }
}
