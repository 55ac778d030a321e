/*
 * Loads receiver addresses and creates orders through apiManager, routing each response by the
 * "http_key" entry of its tag map. createOrder validates its fields and reports only the first
 * problem through onError, sending nothing in that case. For a created order it stores the order
 * id, pay type and trade number in the "order_state" preferences and, for pay type 0 with a prepay
 * id, starts a WeChat payment before notifying the listener.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import app.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.wxapi.WxPayApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加订单的Model层
 *
 */
public class AddOrderModelImpl extends BaseComponent implements AddOrderModel,ApiCallback {
    private Context context;
    private AddOrderListener listener;
    /**
     * Kept from the last createOrder so onSuccess knows which pay type the order used.
     */
    private int payWay;

    public AddOrderModelImpl(Context context, AddOrderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 请求收货地址列表
     */
    @Override
    public void requestAddressList() {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "address_list");
        apiManager.getReceiverAddressList(tag, this);
    }

    /**
     * 创建订单
     * @param goodsID
     * @param location
     * @param houseNum
     * @param receiverID
     * @param receiverName
     * @param carNum
     * @param coupon
     * @param payType
     * @param message
     */
    @Override
    public void createOrder(int goodsID, String location, String houseNum, int receiverID,
                            String receiverName, String carNum, int coupon, int payType, String message) {
        // Checks run in this order and stop at the first failure, so an empty address hides an
        // empty name.
        if (StringUtils.isEmpty(location)){
            listener.onError("请填写收货地址");
            return;
        }
        if (StringUtils.isEmpty(houseNum)){
            listener.onError("请填写联系电话");
            return;
        }
        if (StringUtils.isEmpty(receiverName)) {
            listener.onError("请填写收货人姓名");
            return;
        }
        // Pay type 0 goes through WxPayApi, so it is refused when WxPayApi reports itself
        // unavailable; other pay types skip this check.
        if (payType == 0 && !new WxPayApi(context).isAvailable()) {
            listener.onError("没有安装微信APP或版本不支持");
            return;
        }

        // Set only after validation passes; a second createOrder before the first response
        // overwrites it, and onSuccess then uses the newer value.
        payWay = payType;

        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "create_order");
        apiManager.createOrder(goodsID, location, houseNum, receiverID, receiverName, carNum, coupon, payType, message, tag, this);

    }

    @Override
    public void onSuccess(Map<String, String> tag, Object response) {
        switch (tag.get("http_key")) {
            case "address_list":
                List<RccReceiverAddr> addresses = (List<RccReceiverAddr>) response;
                // A status of 0 picks the address: statuses [1, 0, 0] select the second entry, [1,
                // 1] fall back to the first, and an empty list calls onNoAddress.
                if (addresses.size() > 0) {
                    boolean haveDefault = false;
                    for (RccReceiverAddr addr : addresses) {
                        if (addr.getStatus() == 0) {
                            listener.onAddressSelected(addr);
                            haveDefault = true;
                            break;
                        }
                    }
                    if (!haveDefault) listener.onAddressSelected(addresses.get(0));
                } else {
                    listener.onNoAddress();
                }
                break;
            case "create_order":
                RccAddOrder order = (RccAddOrder) response;
                if (null != order) {
                    // apply writes asynchronously, but later reads of these preferences see the
                    // values at once.
                    SharedPreferences sp = context.getSharedPreferences("order_state", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("order_id", order.getId());
                    editor.putInt("pay_way", payWay);
                    editor.putString("trade_number", order.getTrade_numder());
                    editor.apply();
                    if (StringUtils.isNotEmpty(order.getPrepay_id()) && payWay == 0) {
                        new WxPayApi(context).pay(order.getPrepay_id());
                    }
                }

                // Called even when the response is null, so the listener must accept a null order.
                listener.onOrderCreated(order);
                break;
        }
    }

    @Override
    public void onFailure(Map<String, String> tag, ApiException exception) {
        // Address list and create_order failures both reach the listener.
        switch (tag.get("http_key")) {
            case "address_list":
                listener.onAddressListFailed();
                break;
            case "create_order":
                listener.onError("创建订单失败");
                break;
        }
    }
}
