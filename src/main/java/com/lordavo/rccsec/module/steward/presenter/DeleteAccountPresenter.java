/*
 * Drives account deletion for a DeleteAccountView. cancelUser shows loading and asks the
 * CancelUserModel, which this presenter built with itself as the callback. Each outcome hides
 * loading first, then shows the error text or reports the cancellation.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.CancelUserContract;
import com.lordavo.rccsec.module.steward.model.CancelUserModel;
import com.lordavo.rccsec.module.subscribe.view.DeleteAccountView;

public class DeleteAccountPresenter extends BasePresenter<DeleteAccountView>
        implements CancelUserContract.CancelUserView {

    private CancelUserContract cancelUserModel;

    public DeleteAccountPresenter() {
        cancelUserModel = new CancelUserModel(this);
    }

    @Override
    public void showError(String message) {
        if (isViewAttached() && getView() != null) {
            // hideLoading runs before the message so the spinner is gone when the error shows. If
            // the view has detached, neither call happens.
            getView().hideLoading();
            getView().showErrorMessage(message);
        }
    }

    @Override
    public void onUserCancelled() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onUserCancelled();
        }
    }

    /**
     * Call only while a view is attached. showError or onUserCancelled clears the loading started
     * here.
     */
    public void cancelUser() {
        getView().showLoading();
        cancelUserModel.requestCancelUser();
    }
}
