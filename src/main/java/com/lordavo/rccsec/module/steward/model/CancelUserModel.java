/*
 * Sends the account-cancel request through the inherited apiManager, with this object as the
 * callback. The outcome goes to the CancelUserView given at construction: success calls
 * onUserCancelled, and failure first turns the exception's code into a message.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.base.BaseComponent;

import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.service.ErrorMessages;

/**
 * Any successful reply counts as cancelled, and the reply data is not inspected.
 */
public class CancelUserModel extends BaseComponent implements CancelUserContract, ApiCallback {

    private CancelUserView view;

    public CancelUserModel(CancelUserView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Map map, Object data) {
        view.onUserCancelled();
    }

    @Override
    public void requestCancelUser() {
        // No tag map is passed, which is fine because neither callback reads one.
        apiManager.cancelUser(null, this);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        // Only the error code is used, so server text in the exception is not shown.
        String message = ErrorMessages.getErrorMessage(e.getCode());
        view.showError(message);
    }
}
