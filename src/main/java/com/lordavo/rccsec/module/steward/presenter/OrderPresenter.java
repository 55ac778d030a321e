/*
 * Presents order placement. AddOrderModelImpl receives this presenter as its AddOrderListener.
 * cancelOrder requests the receiver address list and submitOrder creates an order, and both show
 * loading first. Each of the five listener callbacks hides loading before updating the OrderView,
 * so any reply clears the indicator. Callbacks are ignored unless a view is attached and non-null.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.steward.model.AddOrderModel;
import com.lordavo.rccsec.module.steward.model.AddOrderModelImpl;
import com.lordavo.rccsec.module.subscribe.view.OrderView;

public class OrderPresenter extends BasePresenter<OrderView>
        implements AddOrderModel.AddOrderListener {

    private AddOrderModel orderModel;

    public OrderPresenter(Context context) {
        orderModel = new AddOrderModelImpl(context, this);
    }

    @Override
    public void onNoAddress() {
        // Having no address leads to showOrderSubmitting rather than to an error message.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrderSubmitting();
        }
    }

    @Override
    public void onAddressSelected(RccReceiverAddr addr) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showReceiverAddr(addr);
        }
    }

    @Override
    public void onOrderCreated(RccAddOrder order) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrderResult(order);
        }
    }

    @Override
    public void onAddressListFailed() {
        // A failed address list only clears the two loading indicators; no message is shown.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().hideOrderLoading();
        }
    }

    /**
     * A general error path that passes the model's message text to the view unchanged.
     */
    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrderError(message);
        }
    }

    /**
     * Despite its name, this method shows loading and requests the address list from the model. It
     * requires an attached view.
     */
    public void cancelOrder() {
        getView().showLoading();
        orderModel.requestAddressList();
    }

    /**
     * All nine arguments go to createOrder unchanged and in the same order; no validation happens
     * here. The reply comes back as onOrderCreated or onError.
     */
    public void submitOrder(int type, String name, String phone, int resultId, String address, String city, int id, int standardId, String remark) {
        getView().showLoading();
        orderModel.createOrder(type, name, phone, resultId, address, city, id, standardId, remark);
    }
}
