/*
 * Contract for the order confirmation flow: loading the receiver address, submitting an order with
 * delivery, payment and invoice fields, and loading an order's detail. ReceiverAddressCallback
 * reports an empty address list separately from a failed load. It also has distinct methods for a
 * submit failure and for a failure that carries a message.
 */
package com.lordavo.rccsec.module.purchase.model;

import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;

public interface ReceiverAddressModel {

    interface ReceiverAddressCallback {

        void onReceiverAddress(RccReceiverAddr receiverAddress);

        void onReceiverEmpty();

        void onReceiverLoadFailed();

        void onOrderSubmitted(RccAddOrder addOrder);

        void onOrderSubmitFailed();

        void onOrderFailed(String message);

        void onOrderDetail(RccOrderDetail orderDetail);
    }

    void loadReceiverAddresses();

    void submitOrder(int productId, String receiver, String phone,
                     int payType, String invoice, String address,
                     int isTax, int buySelf, String invoiceType);

    void loadOrderDetail(int id);
}
