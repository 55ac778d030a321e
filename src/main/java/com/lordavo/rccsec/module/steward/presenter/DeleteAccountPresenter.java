package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ShopCheckContract;
import com.lordavo.rccsec.module.steward.model.ShopCheckModel;
import com.lordavo.rccsec.module.subscribe.view.SubscribeDetailView;

public class DeleteAccountPresenter extends BasePresenter<SubscribeDetailView>
        implements ShopCheckContract.ShopCheckView {

    private ShopCheckContract searchModel;

    public DeleteAccountPresenter() {
        searchModel = new ShopCheckModel(this);
    }

    @Override
    public void showError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showErrorMessage(message);
        }
    }

    @Override
    public void onCheckPassed() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onSubscribeDone();
        }
    }

    /**
     * Call only while a view is attached. showError or onCheckPassed clears the loading started
     * here.
     */
    public void loadSearch() {
        getView().showLoading();
        searchModel.requestCheck();
    }
}
