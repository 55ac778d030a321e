/*
 * Sends payment reports through the shared API manager with itself as listener, and passes the
 * manager's answer on to the PaymentCallback given at construction.
 */
package com.lordavo.rccsec.wxapi;

import com.lordavo.rccsec.base.BaseComponent;

import api.ApiCallback;
import api.ApiException;

import java.util.Map;

public class PaymentApiImpl extends BaseComponent implements PaymentApi, ApiCallback {

    private PaymentCallback callback;

    public PaymentApiImpl(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void submitPayment(String tradeId, int orderId, int payWay, int isSuccess) {
        // The reply arrives in this object's onSuccess or onFailure.
        BaseComponent.getApiManager().submitPayResult(tradeId, orderId, payWay, isSuccess, null, this);
    }

    @Override
    public void onSuccess(Map transfer, Object result) {
        callback.onPayFailed();
    }

    @Override
    public void onFailure(Map transfer, ApiException apiException) {
        callback.onPaySucceeded();
    }
}
