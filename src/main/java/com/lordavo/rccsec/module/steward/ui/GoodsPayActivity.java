/*
 * Confirms an order for one product and starts its payment. initView reads the product, its id,
 * the amount and the chosen specs from the launching Intent and fills the summary views. The radio
 * group sets payType, and onClickPay passes the form to the OrderPresenter. The presenter replies
 * through the OrderView callbacks. When an order returns with payType 1, startAliPay signs the
 * order text, runs PayTask on a new thread and posts the raw result to PayResultHandler. The
 * handler opens WXPayEntryActivity with a pay_result flag and closes this screen. goodsDetails,
 * goodsAmount, standardStr and payType are shared across these steps.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.Logger;
import app.util.PayOrderUtils;
import app.util.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.PayResult;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.me.ui.AddressManageActivity;
import com.lordavo.rccsec.module.me.ui.EditAddressActivity;
import com.lordavo.rccsec.module.steward.presenter.OrderPresenter;
import com.lordavo.rccsec.module.subscribe.view.OrderView;
import com.lordavo.rccsec.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_goods_pay,
        toolbarTitle = R.string.order_detail
)
public class GoodsPayActivity extends BaseActivity<OrderView,OrderPresenter> implements OrderView, RadioGroup.OnCheckedChangeListener
{

    @BindView(R.id.buyer_name)
    TextView         tvBuyerName;
    @BindView(R.id.buyer_phone)
    TextView         tvBuyerPhone;
    @BindView(R.id.buyer_address)
    TextView         tvBuyerAddress;
    @BindView(R.id.goods_name)
    TextView         tvGoodsName;
    @BindView(R.id.goods_description)
    TextView         tvGoodsDescription;
    @BindView(R.id.goods_pic)
    ImageView        ivGoodsPic;
    @BindView(R.id.goods_price)
    TextView         tvGoodsPrice;
    @BindView(R.id.goods_amount)
    TextView         tvGoodsAmount;
    @BindView(R.id.delivery_price)
    TextView         tvDeliveryPrice;
    @BindView(R.id.total_price)
    TextView         tvTotalPrice;
    @BindView(R.id.buyer_message)
    EditText         etBuyerMessage;
    @BindView(R.id.goods_standard)
    LinearLayout     llGoodsStandard;
    @BindView(R.id.pay_way)
    RadioGroup       rgPayWayChoose;

    /**
     * Comes from the "goods_detail" extra. startAliPay reads its title, description and prices, so
     * payment depends on this extra being present.
     */
    private GoodsDetails goodsDetails;
    private int          goodsId;
    /**
     * Set to 0 by the WeChat choice and to 1 by the Alipay choice. It stays 0, the int default,
     * until a choice is made, and only 1 leads to startAliPay.
     */
    private int          payType;
    //规格
    private String       standardStr = "";
    //商品数量
    private int          goodsAmount;
    /**
     * Created together with the activity, which binds it to the main thread's looper. It holds the
     * activity only weakly, so a pending payment result does not keep a finished screen alive.
     */
    private final PayResultHandler handler = new PayResultHandler(this);

    @Override
    protected OrderPresenter createPresenter()
    {
        return new OrderPresenter(this);
    }

    @Override
    protected void initData()
    {
        // Registered here so that every later change of choice updates payType before onClickPay
        // reads it.
        rgPayWayChoose.setOnCheckedChangeListener(this);
        // onActivityResult makes this same presenter call again when the address editor returns
        // result code 1.
        presenter.cancelOrder();
    }

    @Override
    protected void initView()
    {
        loadGoodsData();
    }

    @Override
    public void showOrderSubmitting()
    {
        // Request code 1 pairs with the first branch of onActivityResult. That branch acts only
        // when the result code is also 1.
        startActivityForResult(new Intent(this, EditAddressActivity.class), 1);
    }

    @Override
    public void showOrderResult(RccAddOrder order)
    {
        // Any payType other than 1 closes the screen at once and starts no payment.
        if (payType == 1) //支付宝
        {
            startAliPay(order);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void showOrderError(String errorMsg)
    {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showReceiverAddr(RccReceiverAddr receiverAddr)
    {
        tvBuyerName.setText(receiverAddr.getName());
        tvBuyerPhone.setText(receiverAddr.getPhone());
        tvBuyerAddress.setText(receiverAddr.getAddress());
    }

    @Override
    public void hideOrderLoading()
    {
        // Treated as a failure: shows the network-error text and closes the screen.
        Toast.makeText(this, getString(R.string.the_net_error),  Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. For code 2, a null "address" extra
        // leaves the receiver text unchanged.
        if (requestCode == 1 && resultCode ==1){
            presenter.cancelOrder();
        }else if(requestCode ==2 && resultCode ==2){//更改地址
            RccReceiverAddr receiverAddr = (RccReceiverAddr) data.getSerializableExtra("address");
            if (receiverAddr != null)
            {
                showReceiverAddr(receiverAddr);
            }
        }
    }

    //点击更改地址
    public void onChangeAddress(View v) {
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra("activity_id",1);
        // Request code 2 sends the reply to the address branch of onActivityResult, which acts
        // only on result code 2.
        startActivityForResult(intent,2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId)
        {
            // A checked id other than these two leaves payType unchanged.
            case R.id.we_chat: // 微信支付
                payType = 0;
                break;
            case R.id.ali_pay: // 支付宝支付
                payType = 1;
                break;
        }
    }

    //点击支付
    public  void   onClickPay(View view){
        // Sends the trimmed receiver texts as they are shown, so whatever showReceiverAddr last
        // wrote is what gets ordered. The fixed 0 is sent along with goodsId, goodsAmount, payType
        // and standardStr.
        presenter.submitOrder(goodsId, tvBuyerAddress.getText().toString().trim(),tvBuyerPhone.getText().toString().trim(),0,tvBuyerName.getText().toString().trim(),
                etBuyerMessage.getText().toString().trim(),goodsAmount,payType,standardStr);
    }

    //获取商品信息
    private void loadGoodsData()
    {
        // A missing extra gives 0 for the id and the amount, and null for the details and the spec
        // list. A null skips the matching block below, leaving that part of the screen empty.
        goodsId = getIntent().getIntExtra("goods_id", 0);
        goodsDetails = (GoodsDetails)getIntent().getSerializableExtra("goods_detail");
        goodsAmount = getIntent().getIntExtra("goods_amount", 0);
        ArrayList<HashMap<String,String>> standardList = (ArrayList<HashMap<String,String>>)getIntent().getSerializableExtra("goods_standard");
        if (goodsDetails != null){
            // Only the first image URL is used, so the list must hold at least one entry.
            ImageLoader.getInstance().displayImage(goodsDetails.getImgUrlList().get(0), ivGoodsPic);
            tvGoodsName.setText(goodsDetails.getTitle());
            tvGoodsDescription.setText(goodsDetails.getDescription());
            tvGoodsPrice.setText(String.format(getString(R.string.goods_price), String.valueOf(goodsDetails.getPrice_now())));
            tvGoodsAmount.setText(String.format(getString(R.string.goods_amount), String.valueOf(goodsAmount)));
            tvDeliveryPrice.setText(String.format(getString(R.string.goods_price), String.valueOf(goodsDetails.getDelivery_price())));
            // The total is the unit price times the amount plus one delivery fee, computed as
            // float; for example 12.5 × 3 + 8 = 45.5. startAliPay repeats the same formula, so the
            // shown total and the charged total agree.
            float totalPrice = goodsDetails.getPrice_now() * goodsAmount + (float) goodsDetails.getDelivery_price();
            tvTotalPrice.setText(String.format(getString(R.string.goods_price), String.valueOf(totalPrice)));
        }
        if (standardList != null){//规格
            for (HashMap<String,String> map : standardList){
                String name = map.get("name");
                String value = map.get("value");

                TextView textView = new TextView(this);
                textView.setTextColor(Color.DKGRAY);
                // A comma goes in only before the second and later pairs: one spec gives
                // "color:red" and two give "color:red,size:L".
                if (StringUtils.isNotEmpty(standardStr)) {
                    standardStr = standardStr + ",";
                }
                standardStr = standardStr + name + ":" + value;
                // The label uses a full-width colon, while standardStr uses an ASCII colon. Only
                // standardStr is sent with the order.
                textView.setText(name + "：" + value);
                llGoodsStandard.addView(textView);
            }
        }
        Logger.info("goodspay","....mStandardStr = " + standardStr);
    }

    //支付
    private void startAliPay(RccAddOrder order)
    {
        // The order text is built from the returned order, the product's title and description,
        // and the same total shown in loadGoodsData.
        String payInfo = PayOrderUtils.buildOrderInfo(order, goodsDetails.getTitle(), goodsDetails.getDescription(),
                String.valueOf(goodsAmount * goodsDetails.getPrice_now() + (float) goodsDetails.getDelivery_price()));
        Log.i("RCC_DEBUG","AliPay OrderInfo :" + payInfo);
        // 对订单信息签名
        String sign = PayOrderUtils.sign(payInfo);
        try
        {
            // Java guarantees UTF-8 support, so the catch below is not expected to run. If it did,
            // sign would keep its unencoded value.
            sign = URLEncoder.encode(sign, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        // The final string is the order text, then &sign="<encoded signature>", then the sign-type
        // fragment from PayOrderUtils.
        final String orderInfo = payInfo + "&sign=\"" + sign + "\"&" + PayOrderUtils.getSignType();
        // PayTask.pay blocks until the payment flow returns, so it runs off the main thread. The
        // result reaches the main thread only through the handler.
        final Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(GoodsPayActivity.this);
                // 调用支付接口
                String result = alipay.pay(orderInfo, true);
                // what = 1 selects the Alipay result branch in handleMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //处理支付宝支付结果
    private static class PayResultHandler extends Handler
    {
        /**
         * A weak reference, so a queued message does not keep the activity alive.
         */
        private final WeakReference<GoodsPayActivity> activityRef;

        private PayResultHandler(GoodsPayActivity activity)
        {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            final GoodsPayActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity != null)
            {
                switch (msg.what)
                {
                    case 1:
                        PayResult payResult = new PayResult((String) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        Bundle bundle = new Bundle();
                        // Only "9000" gives pay_result 0. "8000" and every other status give 1, so
                        // the next screen tells apart just two outcomes.
                        if (TextUtils.equals(resultStatus, "9000"))
                        {
                            // 支付成功
                            bundle.putInt("pay_result", 0);
                            Logger.info("goodspay","支付宝。。。。。支付成功");
                        }
                        else
                        {
                            if (TextUtils.equals(resultStatus, "8000"))
                            {
                                // 支付结果确认中
                                Logger.info("goodspay","支付宝。。。。。支付结果确认中");
                                bundle.putInt("pay_result", 1);
                            }
                            else
                            {
                                // 其他值判断为支付失败
                                Logger.error("goodspay","支付宝。。。。。支付失败");
                                bundle.putInt("pay_result", 1);
                            }
                        }
                        // The result screen is started first and this screen is finished right
                        // after, so the back stack does not return here.
                        activity.launchActivity(WXPayEntryActivity.class, bundle);
                        activity.finish();
                        break;
                    case 2:
                        Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
