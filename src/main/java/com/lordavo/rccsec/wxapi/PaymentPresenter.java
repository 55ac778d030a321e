/*
 * Runs the payment screen: startPayment shows loading and submits through a PaymentApiImpl that
 * calls back into this presenter, and each callback hides loading and picks the view's next step.
 */
package com.lordavo.rccsec.wxapi;

import com.lordavo.rccsec.base.BasePresenter;

public class PaymentPresenter extends BasePresenter<PaymentView> implements PaymentApi.PaymentCallback{

    private PaymentApi paymentApi = new PaymentApiImpl(this);

    public void startPayment(String tradeId, int orderId, int payWay, int isSuccess) {
        getView().showLoading();
        paymentApi.submitPayment(tradeId, orderId, payWay, isSuccess);
    }

    @Override
    public void onPaySucceeded() {
        // A callback can arrive after the view has gone, and in that case it does nothing.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onPayConfirmed();
        }
    }

    @Override
    public void onPayFailed() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().openOrderDetails();
        }
    }
}
