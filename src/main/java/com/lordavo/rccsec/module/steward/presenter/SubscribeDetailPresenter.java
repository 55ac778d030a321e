package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ISubscribeDetailModelImpl;
import com.lordavo.rccsec.module.subscribe.view.SubscribeResultView;

public class SubscribeDetailPresenter extends BasePresenter<SubscribeResultView> implements SimpleListener {
    private ISubscribeDetailModelImpl model;

    @Override
    public void onSimpleLoaded() {
        if (getView() != null && isViewAttached()) {
            getView().onSubscribeStart();
        }
    }

    @Override
    public void onSimpleFailed() {
        if (getView() != null && isViewAttached()) {
            getView().onSubscribeSuccess();
        }
    }

    public SubscribeDetailPresenter(Context context) {
        this.model = new ISubscribeDetailModelImpl(context, this);
    }

    public void subscribeDetail(int serId) {
        model.showDeleteConfirm(serId);
    }
}
