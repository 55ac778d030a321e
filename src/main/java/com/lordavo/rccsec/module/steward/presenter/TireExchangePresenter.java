package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ITireExchangeModelImpl;
import com.lordavo.rccsec.module.steward.model.MaintainContract;
import com.lordavo.rccsec.module.subscribe.view.PageView;

/**
 * Bridges the tire exchange model to a PageView. The model receives this presenter as its
 * listener.
 */
public class TireExchangePresenter extends BasePresenter<PageView>
        implements TireExchangeListener {

    private MaintainContract tireExchangeModel;

    public TireExchangePresenter(Context context) {
        tireExchangeModel = new ITireExchangeModelImpl(context, this);
    }

    /**
     * Every callback is dropped unless a view is present and attached.
     */
    @Override
    public void onExchangeStarted(int level) {
        if (getView() != null && isViewAttached()) {
            getView().onPageLoaded(level);
        }
    }

    @Override
    public void onExchangeResult(int msgId) {
        if (getView() != null && isViewAttached()) {
            getView().onPageError(msgId);
        }
    }

    @Override
    public void onExchangeFailed() {
        if (getView() != null && isViewAttached()) {
            getView().onPageStart();
        }
    }

    public void requestExchange(int index) {
        tireExchangeModel.requestMaintain(index);
    }

    /**
     * Cancelling delegates to the model's showMaintain.
     */
    public void cancelExchange() {
        tireExchangeModel.showMaintain();
    }
}
