/*
 * Registers the app with the WeChat SDK when constructed. pay then builds a payment request for a
 * server-issued prepay id, signs it on the device and hands it to the SDK to open the WeChat
 * client. isAvailable checks that the client is installed and supports payment, and pay does not
 * check this itself. startPay and isWxAppSupported only forward.
 */
package com.lordavo.rccsec.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：用服务器下单返回的 prepay_id 调起微信客户端，结果回调到 WXPayEntryActivity。
 * The partner id and the API key are placeholders: the real values are not in the sources.
 */
public class WxPayApi {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String API_KEY = "YOUR_WECHAT_API_KEY";

    private final IWXAPI api;

    public WxPayApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    /**
     * 微信已安装且版本支持支付
     */
    public boolean isAvailable() {
        // Compares the installed client's API level with the SDK's minimum for payment.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public boolean isWxAppSupported() {
        return isAvailable();
    }

    /**
     * 发起支付请求
     */
    public void pay(String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // The nonce is a random UUID's 32 hex digits without hyphens, and the timestamp is in
        // whole seconds.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 参数按字典序拼接后加上 key 做 MD5，转大写
        String content = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + API_KEY;
        req.sign = Md5Util.md5(content, "UTF-8").toUpperCase();
        // Returns before the payment finishes; the outcome arrives through the SDK's callback.
        api.sendReq(req);
    }

    public void startPay(String prepayId) {
        pay(prepayId);
    }
}
