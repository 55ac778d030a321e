/*
 * Checks and submits a purchase order, and loads receiver addresses and order details, passing
 * each outcome to a ReceiverAddressCallback. Each request puts an "http_key" entry in its
 * parameter map, and onSuccess and onFailure switch on that key to route the response. Loading an
 * order detail first stores a partial RccAddOrder, which the order_detail response then fills in.
 * After that, submitOrder reuses this order instead of creating a new one. Order results are saved
 * to the "order_state" shared preferences, and for pay way 0 with a prepay id, WeChat payment is
 * started.
 */
package com.lordavo.rccsec.module.purchase.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.wxapi.WxPayApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.util.StringUtils;

/**
 * 下单检测
 */
public class AddOrderModel extends BaseComponent implements ReceiverAddressModel, ApiCallback {

    private ReceiverAddressCallback view;
    private Context context;
    /**
     * Set by loadOrderDetail. While it is non-null, submitOrder skips all checks and the create
     * request and replays this order.
     */
    private RccAddOrder addOrder;

    /**
     * Set by submitOrder before any result is handled. handleOrderResult reads it to choose the
     * payment path and to store it in preferences.
     */
    private int payWay;

    public AddOrderModel(Context context, ReceiverAddressCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Used both by the create_order response and by the replay path in submitOrder. A null order
     * reports failure. Otherwise the id, pay way and trade number are saved before the view is
     * notified, so later screens can read them back.
     */
    private void handleOrderResult(RccAddOrder rspData) {
        // 生成订单号成功
        if (rspData != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("order_state", Context
                    .MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("order_id", rspData.getId());    // 保存订单ID
            editor.putInt("pay_way", payWay);  // 保存支付方案
            editor.putString("trade_number", rspData.getTrade_numder());   // 保存支付号
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();

            // 如果是微信支付, 就进入支付流程
            if (StringUtils.isNotEmpty(rspData.getPrepay_id())) {

                // Payment starts only when both a prepay id was returned and the pay way is 0. Any
                // other combination only notifies the view.
                if (payWay == 0) {
                    WxPayApi wxPayApi = new WxPayApi(context);
                    wxPayApi.startPay(rspData.getPrepay_id());
                }
            }

            view.onOrderSubmitted(rspData);
        } else {
            view.onOrderFailed("订单提交失败");
        }
    }

    /**
     * 装载地址
     */
    @Override
    public void loadReceiverAddresses() {
        Map<String, String> map = new HashMap<>();
        // This key is how onSuccess and onFailure tell this response apart from the other two
        // requests.
        map.put("http_key", "address_list");

        apiManager.getReceiverAddressList(map, this);
    }

    /**
     * 提交订单
     *
     * @param address   收货地址
     * @param phone     联系电话
     * @param consignee 收货人姓名
     * @param payType   支付方式, 0 为微信支付
     */
    @Override
    public void submitOrder(int productId, String address, String phone, int amount, String
            consignee, String note, int warrantyId, int payType, String deliveryAddr) {

        // Stored before the replay check, so a replayed order uses the pay type passed in this
        // call.
        this.payWay = payType;

        // 如果已返回单号, 则直接回调结果
        if (addOrder != null) {
            handleOrderResult(addOrder);
            return;
        }

        // 个人信息判断
        if (StringUtils.isEmpty(address)) {
            view.onOrderFailed("请填写收货地址");
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            view.onOrderFailed("请填写联系电话");
            return;
        }

        if (StringUtils.isEmpty(consignee)) {
            view.onOrderFailed("请填写收货人姓名");
            return;
        }

        // 判断微信是否安装
        if (payWay == 0) {
            WxPayApi wxPayApi = new WxPayApi(context);
            if (!wxPayApi.isWxAppSupported()) {
                view.onOrderFailed("没有安装微信APP或版本不支持");
                return;
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("http_key", "create_order");

        apiManager.createOrder(productId, address, phone, amount, consignee, note, warrantyId,
                payType, deliveryAddr, map, this);
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单id
     */
    @Override
    public void loadOrderDetail(int orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("http_key", "order_detail");

        apiManager.getOrderDetail(orderId, "", map, this);

        // The order_detail branch of onSuccess writes the prepay id, trade number and notify url
        // into this object. It also makes the next submitOrder take the replay path.
        addOrder = new RccAddOrder();
        addOrder.setId(orderId);
    }


    @Override
    public void onSuccess(Map map, Object rspData) {
        // Keys other than the three cases below are ignored.
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "address_list":
                List<RccReceiverAddr> addrs = (List<RccReceiverAddr>) rspData;
                // Picks the first address with status 0, or the first address if none has it. For
                // example, statuses [1, 0, 0] select the second address, and [1, 2] select the
                // first. An empty list reports the empty state instead.
                if (addrs.size() > 0) {
                    boolean isFind = false;
                    for (RccReceiverAddr addr : addrs) {
                        if (addr.getStatus() == 0) {
                            view.onReceiverAddress(addr);
                            isFind = true;
                            break;
                        }
                    }

                    if (!isFind)
                        view.onReceiverAddress(addrs.get(0));
                } else
                    view.onReceiverEmpty();
                break;

            case "create_order":
                handleOrderResult((RccAddOrder) rspData);
                break;

            case "order_detail":
                RccOrderDetail rspData1 = (RccOrderDetail) rspData;
                // 保存订单号
                addOrder.setPrepay_id(rspData1.getPrepayID());
                addOrder.setTrade_numder(rspData1.getTrade_number());
                addOrder.setNotify_url(rspData1.getNotify_url());
                view.onOrderDetail(rspData1);
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException ex) {
        // Each failure is routed by the same key, with a separate view callback for each of the
        // three requests.
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "address_list":

                view.onReceiverLoadFailed();
                break;

            case "create_order":
                view.onOrderFailed("订单提交失败");
                break;

            case "order_detail":
                view.onOrderSubmitFailed();
                break;
        }
    }
}
