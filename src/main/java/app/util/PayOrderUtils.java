/*
 * Builds the order text for a mobile payment request and signs it on the phone. buildOrderInfo
 * joins quoted key=value pairs. sign makes a SHA1-with-RSA signature of exactly that text.
 * getSignType gives the pair that names the signature method to go with them.
 */
package app.util;

import android.util.Base64;

import com.lordavo.rccsec.bean.RccAddOrder;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息的拼装与签名（客户端签名）。
 * The merchant ids and the RSA private key are placeholders: the real values are not in the sources.
 */
public class PayOrderUtils {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
    private static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE_KEY";

    /**
     * 拼装订单信息，订单号和回调地址取自服务器生成的订单
     */
    public static String buildOrderInfo(RccAddOrder order, String subject, String body, String price) {
        // Every value is wrapped in double quotes and the pairs are joined by '&'. Values are not
        // escaped, so a quote or '&' inside subject or body goes into the text as it is.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // The trade number and notify URL come from the order; price is inserted exactly as given,
        // with no formatting.
        orderInfo += "&out_trade_no=" + "\"" + order.getTrade_numder() + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + order.getNotify_url() + "\"";
        // The remaining pairs are the same for every order; _input_charset names UTF-8, matching
        // the bytes that sign uses.
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        return orderInfo;
    }

    /**
     * RSA(SHA1)签名，结果为Base64。签名失败（如私钥无效）时返回空串，支付宝会拒绝该订单。
     */
    public static String sign(String content) {
        try {
            // The key text is decoded from Base64 into a PKCS#8 private key. A failure to decode
            // it or to build the key ends in the catch below.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(privateKey);
            // The signature covers the UTF-8 bytes, so the text must be sent exactly as it was
            // signed.
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 result on one line.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("PayOrderUtils", "sign failed: " + e);
            return "";
        }
    }

    /**
     * The sign_type pair, quoted like the order fields, naming RSA to match sign.
     */
    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
