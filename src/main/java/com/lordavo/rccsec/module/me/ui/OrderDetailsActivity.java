/*
 * Shows one order's details and, for a new purchase, collects the address and payment method and
 * pays. With an order_id extra it loads that order through the presenter and locks the message and
 * address. Without one it builds a preview from the goods extras, shows the pay controls and loads
 * addresses. The pay button submits through the presenter, and showAddOrderResult then either
 * starts Alipay on a background thread or finishes. The Alipay result returns to the main thread
 * through PayResultHandler, which maps the status to a pay_result code and opens
 * WXPayEntryActivity.
 */
package com.lordavo.rccsec.module.me.ui;

import api.JsonHelper;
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
import android.view.View;
import android.widget.Button;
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
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.purchase.presenter.OrderDetailPresenter;
import com.lordavo.rccsec.module.order.view.OrderDetailView;
import com.lordavo.rccsec.wxapi.WXPayEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@ActivityFragmentInject(contentViewId = R.layout.activity_order_detail, toolbarTitle = R.string.order_detail)
public class OrderDetailsActivity extends BaseActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView, RadioGroup.OnCheckedChangeListener {

    /**
     * Sent by onClickGoPay. It is set from the intent for a new purchase, or from a loaded order
     * that is still unpaid.
     */
    private int goodsId;

    /**
     * Quantity sent with the order and used in the preview total, and it defaults to 0 when the
     * extra is absent.
     */
    private int goodsAmount;

    /**
     * Set to -1 when the screen opened without an order_id, meaning a new purchase, and
     * onChangeAddress allows address changes only then.
     */
    private int orderId;

    /**
     * Set to 0 by the WeChat radio button and 1 by Alipay, and only 1 starts the in-app Alipay
     * flow once the order is added. Each rendered detail also overwrites it with that detail's pay
     * type.
     */
    private int payType;

    /**
     * Holds comma-joined name:value pairs of the goods standard and is sent with the order. It
     * starts empty so the first pair gets no leading comma, and both the intent path and the JSON
     * path only append to it.
     */
    private String goodsStandardText = "";

    /**
     * OrderDetailsActivity_ViewBinding assigns these fields directly, so they must stay
     * non-private and each id must exist in the layout.
     */
    @BindView(R.id.order_status)
    TextView tvOrderStatus;
    @BindView(R.id.buyer_name)
    TextView tvBuyerName;
    @BindView(R.id.buyer_phone)
    TextView tvBuyerPhone;
    @BindView(R.id.buyer_address)
    TextView tvBuyerAddress;
    @BindView(R.id.shop_name)
    TextView tvShopName;
    @BindView(R.id.goods_name)
    TextView tvGoodsName;
    @BindView(R.id.goods_description)
    TextView tvGoodsDescription;
    @BindView(R.id.goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.delivery_price)
    TextView tvDeliveryPrice;
    @BindView(R.id.total_price)
    TextView tvTotalPrice;

    @BindView(R.id.buyer_message)
    EditText etBuyerMessage;
    @BindView(R.id.order_id)
    TextView tvOrderId;
    @BindView(R.id.create_time)
    TextView tvCreateTime;
    @BindView(R.id.pay_time)
    TextView tvPayTime;
    @BindView(R.id.pay_way)
    TextView tvPayWay;
    @BindView(R.id.delivery_date)
    TextView tvDeliveryDate;
    @BindView(R.id.end_date)
    TextView tvEndDate;

    @BindView(R.id.pay_now)
    Button btBuyNow;

    @BindView(R.id.order_info)
    LinearLayout llOrderInfo;

    @BindView(R.id.pay_way_item)
    LinearLayout llPayWayList;

    @BindView(R.id.pay_way_choose)
    RadioGroup rgPayWayChoose;

    @BindView(R.id.goods_standard)
    LinearLayout llGoodsStandard;

    @BindView(R.id.choose_address)
    TextView tvChooseAddress;
    @BindView(R.id.address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.address_arrow)
    ImageView ivArrow;

    /**
     * Total of the last rendered detail, passed as the amount string to
     * PayOrderUtils.buildOrderInfo.
     */
    private float totalPrice;

    /**
     * Message codes for PayResultHandler: SDK_PAY_FLAG carries the raw Alipay result string and
     * SDK_CHECK_FLAG carries text to toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void initData() {
        // Choosing a payment radio button updates payType through onCheckedChanged.
        rgPayWayChoose.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        int id = getIntent().getIntExtra("order_id", -1);
        orderId = id;
        // For an existing order the presenter supplies the data, and the message becomes
        // read-only. The address arrow is hidden because onChangeAddress ignores taps in this
        // case.
        if (id != -1){
            presenter.loadOrderDetail(id);
            etBuyerMessage.setEnabled(false);
            etBuyerMessage.setFocusable(false);
            ivArrow.setVisibility(View.GONE);
        } else {
            // For a new purchase the goods come from intent extras and the pay controls appear,
            // while order-only parts such as the shop name and order numbers are hidden.
            initGoodsFromIntent();
            btBuyNow.setVisibility(View.VISIBLE);
            llPayWayList.setVisibility(View.VISIBLE);
            tvShopName.setVisibility(View.GONE);
            llOrderInfo.setVisibility(View.GONE);
            presenter.loadAddresses();
        }
    }

    /**
     * Builds a local RccOrderDetail from goods_detail so the preview uses the same showOrderDetail
     * rendering, then lists the goods_standard maps. The total is price_now times amount plus
     * delivery, so 12.5 × 3 + 8 gives 45.5. Without goods_detail nothing is rendered, but goodsId
     * and goodsAmount are still read.
     */
    private void initGoodsFromIntent(){
        goodsId = getIntent().getIntExtra("goods_id", 0);
        GoodsDetails goods = (GoodsDetails) getIntent().getSerializableExtra("goods_detail");
        goodsAmount = getIntent().getIntExtra("goods_amount", 0);
        ArrayList goodsStandard = (ArrayList) getIntent().getSerializableExtra("goods_standard");

        if (goods != null) {
            RccOrderDetail detail = new RccOrderDetail();
            detail.setGood_id(goodsId);
            detail.setGood_title(goods.getTitle());
            detail.setGood_image(goods.getImgUrlList().get(0));
            detail.setGood_description(goods.getDescription());
            detail.setUnit_price(goods.getPrice_now());
            detail.setAmount(goodsAmount);
            detail.setDelivery_price(goods.getDelivery_price());
            detail.setTotal_price(goods.getPrice_now() * goodsAmount + goods.getDelivery_price());
            showOrderDetail(detail);
        }

        // 作为提交订单的参数保存了
        if (goodsStandard != null){
            // Each map becomes one row shown with a full-width colon, while goodsStandardText uses
            // an ASCII colon, so entries color/red and size/L yield color:red,size:L.
            for (HashMap<String, String> map : (ArrayList<HashMap<String, String>>)goodsStandard){
                String name = map.get("name");
                String value = map.get("value");
                TextView textView = new TextView(this);
                textView.setTextColor(Color.DKGRAY);
                if (StringUtils.isNotEmpty(goodsStandardText)){
                    goodsStandardText += ",";
                }
                goodsStandardText += name + ":" + value;
                textView.setText(name + "：" + value);
                llGoodsStandard.addView(textView);
            }
        }
    }

    /**
     * Renders a standard given as a JSON object: each key becomes a row and a pair in
     * goodsStandardText, with values read through JsonHelper.optString. Empty input does nothing.
     * Malformed JSON fails in the constructor before any row is added and is only logged.
     */
    private void showGoodsStandardJson(String standardJson){
        if (StringUtils.isNotEmpty(standardJson)){
            try {
                JSONObject jsonObject = new JSONObject(standardJson);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = (String) iterator.next();
                    String value = JsonHelper.optString(jsonObject, key);
                    TextView textView = new TextView(this);
                    textView.setTextColor(Color.DKGRAY);
                    textView.setText(key + "：" + value);
                    if (StringUtils.isNotEmpty(goodsStandardText)){
                        goodsStandardText += ",";
                    }
                    goodsStandardText += key + ":" + value;
                    llGoodsStandard.addView(textView);
                }
            } catch (JSONException e) {
                Logger.info("goodsdetail", "e = " + e);
            }
        }
    }

    @Override
    public void hideDetail() {
        llAddressInfo.setVisibility(View.GONE);
        tvChooseAddress.setVisibility(View.VISIBLE);
        Intent i = new Intent(this, EditAddressActivity.class);
        startActivityForResult(i, 1);
    }

    @Override
    public void showAddOrderResult(RccAddOrder addOrder) {
        // The order has already been added at this point. Only Alipay is paid from this screen,
        // and any other pay type just closes it.
        if (payType == 1){
            startAlipayPay(addOrder);
        } else {
            finish();
        }
    }

    @Override
    public void showAddError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSelectedAddress(RccReceiverAddr addr) {
        llAddressInfo.setVisibility(View.VISIBLE);
        tvChooseAddress.setVisibility(View.GONE);
        tvBuyerName.setText(addr.getName());
        tvBuyerPhone.setText(addr.getPhone());
        tvBuyerAddress.setText(addr.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from hideDetail and request 2 from onChangeAddress, and each is acted on
        // only when the result code equals its request code.
        if (requestCode == 1 && resultCode == 1){
            presenter.loadAddresses();
        } else if (requestCode == 2 && resultCode == 2){
            RccReceiverAddr addr = (RccReceiverAddr) data.getSerializableExtra("address");
            if (addr != null)
                showSelectedAddress(addr);
        }
    }

    public void onChangeAddress(View view) {
        // An existing order keeps its address, so the picker opens only for a new purchase.
        if (orderId != -1)
            return;
        Intent i = new Intent(this, AddressManageActivity.class);
        // The picker is opened with activity_id 1, and its answer is read back in onActivityResult
        // as the address extra with result code 2.
        i.putExtra("activity_id", 1);
        startActivityForResult(i, 2);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
        // Ids other than the two radio buttons leave payType unchanged.
        switch (id){
            case R.id.we_chat:
                payType = 0;
                break;
            case R.id.ali_pay:
                payType = 1;
                break;
        }
    }

    public void onClickGoPay(View v) {
        // Buyer name, phone and address are read back from the text views that showSelectedAddress
        // or showOrderDetail filled, along with the typed message and the current payType.
        presenter.submitOrder(goodsId, tvBuyerAddress.getText().toString().trim(),
                tvBuyerPhone.getText().toString().trim(),
                0, tvBuyerName.getText().toString().trim(),
                etBuyerMessage.getText().toString().trim(), goodsAmount, payType, goodsStandardText);
    }

    /**
     * Builds the unsigned order string from the added order, the shown goods name and description,
     * and totalPrice. It then signs it, URL-encodes the signature and appends it in quotes
     * followed by the sign type.
     */
    private void startAlipayPay(final RccAddOrder order){
        String orderParam = PayOrderUtils.buildOrderInfo(order,
                tvGoodsName.getText().toString(),
                tvGoodsDescription.getText().toString(),
                String.valueOf(totalPrice));
        String sign = PayOrderUtils.sign(orderParam);
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String orderInfo = orderParam + "&" + "sign=\"" + sign +
                "\"&" + PayOrderUtils.getSignType();
        // pay returns its result string synchronously, so it runs on its own thread and posts the
        // string to handler, which runs on the main thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads only when it carries an order_id, and otherwise the screen is left
        // as it is.
        int id = intent.getIntExtra("order_id", -1);
        if (id != -1){
            presenter.loadOrderDetail(id);
        }
    }

    @Override
    public void showEmptyDetail() {
        // An empty result is reported as a network error and the screen closes.
        Toast.makeText(this, getString(R.string.the_net_error), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showOrderDetail(RccOrderDetail detail) {
        if (detail.getOrdering_status() == 0){ // 是否已经付款
            btBuyNow.setVisibility(View.VISIBLE);
            goodsId = detail.getGood_id();
            goodsAmount = detail.getAmount();
        }

        // Standard rows are appended rather than replaced, so every call adds to llGoodsStandard
        // and goodsStandardText.
        showGoodsStandardJson(detail.getStandard());
        tvOrderStatus.setText(detail.getOrderStatus());
        tvBuyerName.setText(detail.getName());
        tvBuyerPhone.setText(detail.getPhone());
        tvBuyerAddress.setText(detail.getAddress());
        tvShopName.setText(detail.getShop_name());
        ImageLoader.getInstance().displayImage(detail.getGood_image(), ivGoodsPic);
        tvGoodsName.setText(detail.getGood_title());
        tvGoodsDescription.setText(detail.getGood_description());
        tvGoodsPrice.setText(String.format(getString(R.string.goods_price), detail.getUnit_price()));
        tvGoodsAmount.setText(String.format(getString(R.string.goods_amount), detail.getAmount()));
        tvDeliveryPrice.setText(String.format(getString(R.string.goods_price), detail.getDelivery_price()));
        totalPrice = detail.getTotal_price();
        tvTotalPrice.setText(String.format(getString(R.string.goods_price), detail.getTotal_price()));

        etBuyerMessage.setText(detail.getMessage());
        tvOrderId.setText(String.format(getString(R.string.order_id), detail.getTrade_number()));
        tvCreateTime.setText(String.format(getString(R.string.create_time), detail.getCreate_date()));
        tvPayTime.setText(String.format(getString(R.string.pay_time), detail.getPay_date()));

        // Pay type 0 shows the WeChat label and any other value shows the Alipay label.
        if (detail.getPay_type() == 0){
            tvPayWay.setText(String.format(getString(R.string.pay_way), "微信支付"));
        } else {
            tvPayWay.setText(String.format(getString(R.string.pay_way), "支付宝支付"));
        }

        payType = detail.getPay_type();

        tvDeliveryDate.setText(String.format(getString(R.string.delivery_date), detail.getDeliver_date()));
        tvEndDate.setText(String.format(getString(R.string.end_date), detail.getEnd_date()));
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there.
     */
    private final PayResultHandler handler = new PayResultHandler(this);

    /**
     * Static and holding the activity weakly so a pending pay result does not keep a destroyed
     * activity alive, and messages arriving after it is collected are dropped.
     */
    private static class PayResultHandler extends Handler{
        private final WeakReference<OrderDetailsActivity> activityRef;

        private PayResultHandler(OrderDetailsActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderDetailsActivity activity = activityRef.get();
            if (activity == null)
                return;
            Bundle bundle;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Status 9000 maps to pay_result 0, 6001 to 2, and 8000 or any unlisted status
                    // to 1.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    bundle = new Bundle();
                    if (TextUtils.equals(resultInfo, "9000")) {
                        bundle.putInt("pay_result", 0);
                        Logger.info("goodspay", "支付宝。。。。。支付成功");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Logger.info("goodspay", "支付宝。。。。。支付结果确认中");
                            bundle.putInt("pay_result", 1);
                        } else if (TextUtils.equals(resultInfo, "6001")){
                            bundle.putInt("pay_result", 2);
                        } else {
                            // 其他值判断为支付失败
                            Logger.error("goodspay", "支付宝。。。。。支付失败");
                            bundle.putInt("pay_result", 1);
                        }
                    }
                    // The result screen opens and this one closes whatever the status was.
                    activity.launchActivity(WXPayEntryActivity.class, bundle);
                    activity.finish();
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows the message object's string form in a toast.
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    }

}
