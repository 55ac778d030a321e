/*
 * Contract for loading receiver addresses and creating a goods order; AddOrderListener receives
 * the chosen address, the no-address case, the created order or an error message.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccReceiverAddr;

/**
 * 添加订单的Model接口,
 */
public interface AddOrderModel {

    void requestAddressList();

    void createOrder(int goodId, String location, String houseNum, int receiverId,
                     String receiverName, String carNum, int coupon, int payType, String message);

    interface AddOrderListener {
        void onOrderCreated(RccAddOrder order);
        void onAddressListFailed();
        void onError(String error);
        void onAddressSelected(RccReceiverAddr addr);
        void onNoAddress();
    }
}
