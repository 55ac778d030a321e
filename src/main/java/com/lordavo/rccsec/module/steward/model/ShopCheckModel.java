package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.base.BaseComponent;

import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.service.ErrorMessages;

/**
 * Any successful reply counts as passed, and the reply data is not inspected.
 */
public class ShopCheckModel extends BaseComponent implements ShopCheckContract, ApiCallback {

    private ShopCheckView view;

    public ShopCheckModel(ShopCheckView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Map map, Object data) {
        view.onCheckPassed();
    }

    @Override
    public void requestCheck() {
        apiManager.cancelUser(null, this);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        // Only the error code is used, so server text in the exception is not shown.
        String message = ErrorMessages.getErrorMessage(e.getCode());
        view.showError(message);
    }
}
