/*
 * Shows a service recharge page inside a ViewPager, lists the purchasable packages as radio
 * buttons and starts an Alipay payment for the chosen one. Pages reach the activity from
 * ServiceCenterPresenter through addPageContent while the top titles are built, and every later
 * step reads or writes views on page 0 of pageViews. Checking a radio button copies that item's
 * id, price and description into fields. The pay button then validates the phone number, asks for
 * a payment type and submits an order, whose result comes back through showChargeOrder. The Alipay
 * call runs on a worker thread and posts its raw result to ServiceHandler, which maps it to a code
 * and opens the result screen.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.Logger;
import app.util.PayOrderUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.PayResult;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.SimCharge;
import com.lordavo.rccsec.module.steward.presenter.ServiceCenterPresenter;
import com.lordavo.rccsec.module.subscribe.view.ChargeView;
import com.lordavo.rccsec.widget.customview.PayWayDialog;
import com.lordavo.rccsec.widget.customview.RadioGroupEx;
import com.lordavo.rccsec.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChargeView so the presenter can push pages, goods lists, messages and order results
 * back into this screen, and the pager and click listeners so that title taps and swipes stay in
 * step.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_service_center,
        toolbarTitle = R.string.pay_center
)
public class ServiceCenterActivity extends BaseActivity<ChargeView, ServiceCenterPresenter>
        implements ChargeView, ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.top_title)
    LinearLayout mTopTitleView;

    @BindView(R.id.service_center)
    ViewPager mViewPager;

    /**
     * Index of the page last selected by a swipe or a title tap; it stays 0 until onPageSelected
     * first runs, and showChargeMessage uses it to pick the page to mark.
     */
    private int currentPage;

    /**
     * Payment type picked in PayWayDialog; only the value 1 leads to an Alipay call in
     * showChargeOrder.
     */
    private int payType;
    /**
     * Selected goods id and price, copied from goodsList by the radio listener; until that
     * listener runs, goodsId is 0 and price is 0.0f.
     */
    private int goodsId;
    private float price;

    private final int[] serviceTitles = {R.string.service_type_1};                      /* 服务标题 */
    private final ArrayList<View> pageViews = new ArrayList<>();                        /* ViewPager页面容器 */

    private final List<SimCharge.ListsBean> charges = new ArrayList<>();                  /* 支付金额列表 */
    private final List<GoodsForChargeRsp.ListsDTO> goodsList = new ArrayList<>();       /* 支付列表 */
    private String goodsDescription = "";                                               /* 支付描述 */
    private String phoneNumber = "";                                                    /* 联系电话 */
    private String deviceNumber = "";                                                   /* 设备号 */

    /**
     * Created together with the activity, so it handles messages on the thread that built the
     * activity; the weak reference inside keeps a pending payment result from holding a finished
     * activity in memory.
     */
    private final ServiceHandler handler = new ServiceHandler(this);


    @Override
    protected ServiceCenterPresenter createPresenter() {
        return new ServiceCenterPresenter(this);
    }


    @Override
    protected void initView() {
        initTopTitles();                                        /* 创建顶部标题 */
        PagerViewAdapter adapter = new PagerViewAdapter(pageViews);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(pageViews.size());     /* 设置屏幕外加载页面数 */
    }


    @Override
    protected void initData() {
        // deviceSimNumber is inherited from BaseActivity; showSimCharge may later replace it with
        // the number from its response.
        deviceNumber = deviceSimNumber;
        mViewPager.addOnPageChangeListener(this);
        // Every step below uses pageViews.get(0), so page 0 must already be in the list;
        // ArrayList.get throws IndexOutOfBoundsException when the list is empty.
        presenter.cancelCenters();

        /* 立即支付按钮 */
        pageViews.get(0).findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etPhoneNumber = (EditText) pageViews.get(0).findViewById(R.id.phone_num);
                phoneNumber = etPhoneNumber.getText().toString().trim();
                // The checks run in order: a bad phone number returns first and puts focus on the
                // field, then visitor accounts are refused, and only after both pass is the
                // payment dialog shown.
                if (!StringUtils.isPhoneNumber(phoneNumber)) {
                    showMessage("请输入正确的联系电话！");
                    etPhoneNumber.requestFocus();
                    return;
                }

                /* 游客账号不能充值 */
                if (preferences.getBoolean("is_visitor", false)) {
                    showMessage("游客账号无法充值！");
                    return;
                }

                PayWayDialog dialog = new PayWayDialog(ServiceCenterActivity.this, new PayWayDialog.PayWayListener() {
                    @Override
                    public void onPayWaySelected(final int type) {
                        payType = type;
                        presenter.submitCenterOrder(goodsId, "虚拟物品无需收货地址", phoneNumber, 0, phoneNumber
                                , "充值账号为：" + phoneNumber, 1, payType, "");
                    }
                });
                dialog.show();
            }
        });

        RadioGroup radioGroup = (RadioGroup) pageViews.get(0).findViewById(R.id.goods_item);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                Logger.info("test", "checkedId = " + checkedId);
                // checkedId is used as an index into goodsList, which works because
                // showChargeGoods gives each button its list position as its ID; a cleared group
                // reports -1, and that or any ID past the list end is ignored, leaving the
                // previous selection in place.
                if (checkedId < 0 || checkedId >= goodsList.size()) {
                    return;
                }
                goodsId = goodsList.get(checkedId).getId();
                goodsDescription = goodsList.get(checkedId).getDescrition();
                price = goodsList.get(checkedId).getPrice();
                ((TextView) pageViews.get(0).findViewById(R.id.goods_description))
                        .setText(goodsDescription);
            }
        });
        // A failure while parsing expireDate is only logged, so the rest of setup still completes
        // and the validity fields keep their layout text.
        try {
            updateValidityInfo(pageViews);
        } catch (Exception e) {

            Logger.error("flow", "error");
        }

    }


    @Override
    public void onClick(View v) {
        // Title TextViews get their loop index as ID in initTopTitles, so the clicked view's ID is
        // the page number; false switches pages without the scroll animation.
        mViewPager.setCurrentItem(v.getId(), false);
    }


    @Override
    public void onPageSelected(int position) {
        // The title whose index equals position is selected and all others are deselected, so a
        // swipe and a tap both leave exactly one highlighted title.
        currentPage = position;
        presenter.loadCenterDetail(position);
        for (int i = 0; i < mTopTitleView.getChildCount(); i++) {
            mTopTitleView.getChildAt(i).setSelected(i == position);
        }
    }


    @Override
    public void addPageContent(View view) {
        // Pages are appended in arrival order, and that order is the page index used everywhere
        // else, including the title IDs.
        pageViews.add(view);
    }


    @Override
    public void showChargeLoading() {
        // findViewById returns null when page 0 lacks this ID, and the check skips that case.
        View noData = pageViews.get(0).findViewById(R.id.network_warn);
        if (noData != null) {
            noData.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showChargeProgress(int page) {
        View loading = pageViews.get(page).findViewById(R.id.news_loading_failed);
        if (loading != null) {
            loading.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showChargeOrder(RccAddOrder order) {
        // Other payment types reach this method but start nothing here.
        if (payType == 1) {
            payWithAlipay(order);
        }
    }


    @Override
    public void showChargeError(String errMsg) {
        Toast.makeText(ServiceCenterActivity.this, errMsg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showChargeMessage(String message) {
        showMessage(message);
        // Marks the currently selected page with the failure view, not page 0; currentPage is 0
        // until a page is selected.
        View loading = pageViews.get(currentPage).findViewById(R.id.news_loading_failed);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showSimCharge(SimCharge info) {
        // Rebuilds the radio buttons from scratch on each call. An empty list shows the warning
        // and pay-disabled views and adds three fixed price labels; otherwise the list fills
        // charges and each button gets its index as its ID.
        View noData = pageViews.get(0).findViewById(R.id.network_warn);
        if (noData != null) {
            noData.setVisibility(View.GONE);
        }

        // The device number from the response replaces the one taken from BaseActivity in initData
        // and is shown in the device field.
        deviceNumber = info.getPhoneInfo().getPhoneNumber();
        ((EditText) pageViews.get(0).findViewById(R.id.device_sim)).setText(deviceNumber);
        TextView description = (TextView) pageViews.get(0).findViewById(R.id.goods_description);

        RadioGroup radioGroup = (RadioGroupEx) pageViews.get(0).findViewById(R.id.goods_item);

        radioGroup.removeAllViews(); /* 去除全部子View，避免重复显示 */
        /* 套餐名称 && 价格 */
        final List<SimCharge.ListsBean> lists = info.getLists();
        int itemSize = lists.size();
        if (itemSize == 0) { /* 空数据 */
            pageViews.get(0).findViewById(R.id.network_warn).setVisibility(View.VISIBLE);
            pageViews.get(0).findViewById(R.id.disable_pay).setVisibility(View.VISIBLE);
            String[] itemsBak = {"60元\n1年", "110元\n2年", "155元\n3年"};
            for (String item : itemsBak) {
                RadioButton button = (RadioButton) View.inflate(this, R.layout.charge_item_view, null);
                button.setText(item);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // Weight 1 with 10 px side margins spreads the buttons evenly along one row.
                params.setMargins(10, 0, 10, 0);
                radioGroup.addView(button, params);

            }
        } else { /* 有数据 */
            /* 默认显示第一个 */
            pageViews.get(0).findViewById(R.id.disable_pay).setVisibility(View.GONE);
            charges.clear();
            charges.addAll(lists);
            for (int i = 0; i < itemSize; i++) {
                RadioButton button = (RadioButton) View.inflate(this, R.layout.charge_item_view, null);
                button.setText(lists.get(i).getPrice_now() + "元\n" + lists.get(i).getTitle());
                button.setId(i);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(10, 0, 10, 0);
                // The first button starts checked and its description is written directly, so the
                // text matches the default choice without waiting for a click.
                if (i == 0) {
                    button.setChecked(true);
                    description.setText(lists.get(i).getDescrition());
                }
                radioGroup.addView(button, params);
            }
        }
    }



    @Override
    public void showChargeGoods(List<GoodsForChargeRsp.ListsDTO> list) {
        /* 取消加载动画 */
        View noData = pageViews.get(0).findViewById(R.id.network_warn);
        // Works like showSimCharge, but the list is kept in goodsList, which the radio listener
        // and the pay button read.
        if (noData != null) {
            noData.setVisibility(View.GONE);
        }

        TextView description = (TextView) pageViews.get(0).findViewById(R.id.goods_description);
        TextView customer = (TextView) pageViews.get(0).findViewById(R.id.tv_customer_service);

        RadioGroup radioGroup = (RadioGroupEx) pageViews.get(0).findViewById(R.id.goods_item);

        radioGroup.removeAllViews(); /* 去除全部子View，避免重复显示 */
        /* 套餐名称 && 价格 */
        int itemSize = list.size();
        if (itemSize == 0) { /* 空数据 */
            pageViews.get(0).findViewById(R.id.network_warn).setVisibility(View.VISIBLE);
            pageViews.get(0).findViewById(R.id.disable_pay).setVisibility(View.VISIBLE);
            String[] itemsBak = {"60元\n1年", "110元\n2年", "155元\n3年"};
            for (String item : itemsBak) {
                RadioButton button = (RadioButton) View.inflate(this, R.layout.charge_item_view, null);
                button.setText(item);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(10, 0, 10, 0);
                radioGroup.addView(button, params);

            }
        } else { /* 有数据 */
            /* 默认显示第一个 */
            pageViews.get(0).findViewById(R.id.disable_pay).setVisibility(View.GONE);
            // goodsList is replaced rather than appended to, so button IDs 0 to n-1 always match
            // the current list positions.
            goodsList.clear();
            goodsList.addAll(list);
            for (int i = 0; i < goodsList.size(); i++) {
                RadioButton button = (RadioButton)
                        View.inflate(this, R.layout.charge_item_view, null);
                button.setText(goodsList.get(i).getPrice() + "元\n" + goodsList.get(i).getTitle());
                button.setId(i);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        radioGroup.getWidth() / 2 - 40, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(20, 20, 20, 20);
                if (i == 0) {
                    button.setChecked(true);
                    // The first item also fills in the customer service text next to its
                    // description.
                    customer.setText(goodsList.get(i).getCustomerService());
                    description.setText(goodsList.get(i).getDescrition());
                }
                radioGroup.addView(button, params);
            }
        }
    }


    @Override
    public void showChargeStep(int page) {
        // Makes the failure view visible on the given page; page must be a valid index into
        // pageViews.
        View loading = pageViews.get(page).findViewById(R.id.news_loading_failed);
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) { }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }


    /**
     * 创建头部标题
     */
    private void initTopTitles() {
        // One title per entry in serviceTitles, each taking an equal share of the screen width;
        // for example, a 1080 px screen with one title gives that title all 1080 px.
        for (int i = 0; i < serviceTitles.length; i++) {
            TextView textView = (TextView) View.inflate(this, R.layout.service_center_top_title, null);
            textView.setText(getString(serviceTitles[i]));
            textView.setId(i);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getDisplayMetrics(this).widthPixels / serviceTitles.length,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setOnClickListener(this);
            if (i == 0) {
                textView.setSelected(true);
            }
            mTopTitleView.addView(textView);
            // loadCenters is called once per title, with that title's index, right after the title
            // is added.
            presenter.loadCenters(i);
        }
    }


    /**
     * 初始化显示服务期限
     */
    @SuppressLint("SetTextI18n")
    private void updateValidityInfo(ArrayList<View> pageViews) throws ParseException {
        View viewPage = pageViews.get(0); //取出第一页
        /* 当前页面不为空 */
        if (viewPage != null) {
            TextView tvPeriodDate = (TextView) viewPage.findViewById(R.id.tv_pay_date);
            TextView tvPeriodMsg = (TextView) viewPage.findViewById(R.id.tv_pay_period);
            TextView tvPaySim = (TextView) viewPage.findViewById(R.id.tv_pay_id);


            /* 计算两个时间的时间差 */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // expireDate is parsed as midnight at the start of that day, and the milliseconds left
            // are divided down to whole days, dropping any partial day; for example, 2.5 days left
            // is 216,000,000 ms, which shows as 2天, and a date that is now or past shows 0天.
            long daysSub = sdf.parse(expireDate).getTime() - System.currentTimeMillis();
            if (daysSub > 0) {
                tvPeriodDate.setText(Math.abs(daysSub) / 1000 / 60 / 60 / 24 + "天");
            } else {
                tvPeriodDate.setText("0天");
            }
            tvPeriodMsg.setText("服务有效期：" + expireDate);
            // deviceSerialNumber comes from BaseActivity; this line shows the serial, not the SIM
            // number used for charging.
            tvPaySim.setText("设备id号：" + (deviceSerialNumber));
        }
    }


    private static class ServiceHandler extends Handler {
        private final WeakReference<ServiceCenterActivity> activity;

        private ServiceHandler(ServiceCenterActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ServiceCenterActivity activity = this.activity.get();
            // A null referent means the activity has already been collected, so the result is
            // dropped.
            if (activity == null) return;

            switch (msg.what) {
                case 1:
                    // 支付宝
                    PayResult payResult = new PayResult((String) msg.obj);
                    // Maps Alipay's status string to pay_result: 9000 gives 0, 6001 gives 2, and
                    // both 8000 and any other code give 1; the code is then passed in the bundle
                    // to WXPayEntryActivity.
                    String resultInfo = payResult.getResultStatus();
                    Bundle bundle = new Bundle();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {   // 支付成功
                        bundle.putInt("pay_result", 0);
                        Logger.info("goodspay", "支付宝。。。。。支付成功");
                    } else if (TextUtils.equals(resultInfo, "8000")) {  // 支付未确认
                        Logger.info("goodspay", "支付宝。。。。。支付结果确认中");
                        bundle.putInt("pay_result", 1);
                    } else if (TextUtils.equals(resultInfo, "6001")) {  // 用户中途取消
                        bundle.putInt("pay_result", 2);
                    } else {
                        Logger.warn("goodspay", "支付宝。。。。。支付失败");
                        bundle.putInt("pay_result", 1);
                    }
                    activity.launchActivity(WXPayEntryActivity.class, bundle);
                    break;
                case 2:
                    Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    private void payWithAlipay(RccAddOrder rccAddOrder) {
        PayOrderUtils payOrderUtils = null;
        String subject = "流量续费"; // 商品名称
        String body = goodsDescription; // 商品详情
        // The float price is turned into text with String.valueOf, so a price of 60 becomes
        // "60.0".
        String price = String.valueOf(this.price);
        String orderInfo = payOrderUtils.buildOrderInfo(rccAddOrder, subject, body, price);

        // 对订单签名
        String sign = payOrderUtils.sign(orderInfo);
        // UTF-8 is always supported by Java, so the catch branch is not reached in practice and
        // the encoded signature is what gets used.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + payOrderUtils.getSignType();
        Logger.info("goodspay", "payInfo = " + payInfo);

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the result
        // string is posted to handler with what set to 1, and handleMessage then runs on the
        // activity's thread.
        Runnable payRunnable = new Runnable() { // 支付宝支付

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ServiceCenterActivity.this);
                // 调用支付接口
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
