/*
 * Drives an OrderDetailView through three requests: loading the receiver address, loading an
 * existing order and submitting an order. Each request shows loading and hands off to an
 * AddOrderModel, which is held through the ReceiverAddressModel interface. The model reports back
 * through this presenter's ReceiverAddressCallback overrides, and each of those hides loading and
 * passes the result on while the view is still attached. The view must be attached before any
 * request method runs, since those methods call getView() without a check.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.order.view.OrderDetailView;
import com.lordavo.rccsec.module.purchase.model.AddOrderModel;
import com.lordavo.rccsec.module.purchase.model.ReceiverAddressModel;

/**
 * 下单检测
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> implements
        ReceiverAddressModel.ReceiverAddressCallback {

    /**
     * AddOrderModel keeps the order loaded by loadOrderDetail between calls.
     */
    private ReceiverAddressModel model;

    public OrderDetailPresenter(Context context) {
        // The context is used by the model for the order preferences and the WeChat API.
        this.model = new AddOrderModel(context, this);
    }

    /**
     * 装载地址
     */
    public void loadAddresses() {
        // Loading is shown before the request, so a callback that fires synchronously still finds
        // the indicator showing and hides it.
        getView().showLoading();
        model.loadReceiverAddresses();
    }

    /**
     * 提交订单
     *
     * @param address   收货地址
     * @param phone     联系电话
     * @param consignee 收货人姓名
     * @param payType   支付方式, 0 为微信支付
     */
    public void submitOrder(int productId, String address, String phone, int amount,
                            String consignee, String note, int warrantyId, int payType,
                            String deliveryAddr) {
        // Every path in the model ends in onOrderSubmitted or onOrderFailed, both of which hide
        // loading. Validation failures call back before this method returns.
        getView().showLoading();
        // The nine arguments reach the model in the order received. A payType of 0 is what leads
        // the model to start WeChat pay when a prepay id comes back.
        model.submitOrder(productId, address, phone, amount, consignee,
                note, warrantyId, payType, deliveryAddr);
    }

    /**
     * 加载订单
     *
     * @param orderId 订单id
     */
    public void loadOrderDetail(int orderId) {
        // Also primes the model's cached order. The next submitOrder then replays this order id
        // instead of creating a new order.
        getView().showLoading();

        // On success the result arrives in onOrderDetail, and on failure it arrives in
        // onOrderSubmitFailed.
        model.loadOrderDetail(orderId);
    }


    @Override
    public void onReceiverAddress(RccReceiverAddr addr) {
        // Receives the status-0 address, or the first one if none has that status.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showSelectedAddress(addr);
        }
    }

    @Override
    public void onReceiverEmpty() {
        // An empty address list hides the detail section.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().hideDetail();
        }
    }

    @Override
    public void onReceiverLoadFailed() {
        // A failed address load shows the empty detail state.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showEmptyDetail();
        }
    }

    @Override
    public void onOrderSubmitted(RccAddOrder rspData) {
        // For pay way 0 with a prepay id, WeChat pay has already been started before this runs.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAddOrderResult(rspData);
        }
    }

    @Override
    public void onOrderFailed(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAddError(msg);
        }
    }

    /**
     * Reached when loading order detail fails. Only loading is hidden.
     */
    @Override
    public void onOrderSubmitFailed() {
        // Unlike onOrderFailed, no message is shown, so the user only sees the loading indicator
        // go away.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void onOrderDetail(RccOrderDetail rspData) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrderDetail(rspData);
        }
    }
}
