/*
 * Declares reporting a payment outcome to the server and the callback that receives the answer.
 */
package com.lordavo.rccsec.wxapi;

/**
 * 提交支付结果接口、回调
 *
 */

public interface PaymentApi {

    void submitPayment(String tradeId, int orderId, int payWay, int isSuccess);

    interface PaymentCallback {
        // 提交请求失败
        void onPaySucceeded();

        // 提交请求成功
        void onPayFailed();
    }
}
