/*
 * Shows the payment result after an order. initData reads the order id and pay way saved in the
 * "order_state" preferences. For pay way 0 the WeChat SDK delivers the result to onResp; any other
 * pay way reads it from the "pay_result" intent extra. A WeChat cancel or a pay_result of 2 opens
 * the order details directly, and every other result goes to the presenter together with the saved
 * trade number.
 */
package com.lordavo.rccsec.wxapi;

import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.me.ui.OrderDetailsActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 支付回调页面
 *
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_pay_result,
        toolbarTitle = R.string.pay_result)
public class WXPayEntryActivity extends BaseActivity<PaymentView, PaymentPresenter> implements PaymentView, IWXAPIEventHandler {

    private IWXAPI wxApi;
    private int orderId;
    private int payResult;

    @Override
    protected void initData() {
        preferences = getSharedPreferences("order_state", MODE_PRIVATE);
        orderId = preferences.getInt("order_id", 0);
        int payWay = preferences.getInt("pay_way", 0);
        if (payWay == 0) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.handleIntent(getIntent(), this);
        } else {
            // Defaults to 1 when the extra is absent, so a missing extra is reported to the server
            // and is not treated as 2.
            payResult = getIntent().getIntExtra("pay_result", 1);
            if (payResult == 2) {
                openOrderDetails();
            } else
                reportPayResult();
        }
    }

    // 向服务器提交支付结果
    private void reportPayResult(){
        String tradeNumber = preferences.getString("trade_number", "");
        int payWay = preferences.getInt("pay_way", 0);
        // payResult holds either the intent extra or WeChat's errCode, whichever path set it.
        presenter.startPayment(tradeNumber, orderId, payWay, payResult);
    }

    @Override
    public void onPayConfirmed() {
        reportPayResult();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected PaymentPresenter createPresenter() {
        return new PaymentPresenter();
    }

    @Override
    public void openOrderDetails() {
        Bundle args = new Bundle();
        args.putInt("order_id", orderId);
        launchActivity(OrderDetailsActivity.class, args);
        // Finishing here means back leaves the order details without returning to this result
        // screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // wxApi is created only on the pay way 0 path; the other paths skip the SDK.
        if (wxApi != null)
            wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信处理支付请求后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp resp) {
        Logger.log("WXPAY", "onPayFinish, errCode = " + resp.errCode);
        // Responses of any other type are ignored and the screen stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // 用户取消后，直接打开订单详情，不验证服务器
                openOrderDetails();
            } else {
                // Every code except cancel, success or error, is reported as the result value.
                payResult = resp.errCode;
                reportPayResult();
            }
        }
    }
}
