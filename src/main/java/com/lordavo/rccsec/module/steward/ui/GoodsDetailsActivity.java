/*
 * Shows one shop product, identified by the goods_id extra, and starts its purchase. initData asks
 * GoodsPresenter for the details; showGoodsDetails then fills the text, builds the picture pager
 * and loads two WebViews into the info pager. The picture pager auto-advances every 3 seconds only
 * when there is more than one picture. Each WebView reports its content height back through the
 * JavaScript object "App" so the page can be resized. Buy now loads the product standards and
 * opens a selection popup, and confirming that popup starts OrderDetailsActivity. The phone button
 * follows the same prompt, permission and callPhone path as the dealership screen.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.ScreenUtils;
import app.util.StringUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.InfinitePagerAdapter;
import com.lordavo.rccsec.adapter.PagerViewAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;
import com.lordavo.rccsec.module.steward.presenter.GoodsPresenter;
import com.lordavo.rccsec.module.subscribe.view.GoodsView;
import com.lordavo.rccsec.module.me.ui.OrderDetailsActivity;
import com.lordavo.rccsec.widget.customview.GoodsStandardPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 商城商品详情
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_goods_details,
        toolbarTitle = R.string.goods_details)
@RuntimePermissions
public class GoodsDetailsActivity extends BaseActivity<GoodsView, GoodsPresenter>
        implements GoodsView, ViewPager.OnPageChangeListener, GoodsStandardPopupWindow.ConfirmListener {
    /**
     * These views are assigned by ButterKnife from the activity_goods_details layout.
     */
    @BindView(R.id.top_pic)
    RelativeLayout rlTopPicView;
    @BindView(R.id.goods_pic_page)
    ViewPager vpGoodsPicsPage;
    @BindView(R.id.pic_dot)
    LinearLayout llPicDots;
    @BindView(R.id.goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.goods_price_now)
    TextView tvGoodsPrice;
    @BindView(R.id.goods_sales)
    TextView tvGoodsSales;
    @BindView(R.id.sale_city)
    TextView tvSaleCity;
    @BindView(R.id.goods_delivery)
    TextView tvDeliveryStatus;
    @BindView(R.id.goods_details)
    TextView tvGoodsDetail;
    @BindView(R.id.goods_attr)
    TextView tvGoodsAttr;
    @BindView(R.id.goods_attr_page)
    ViewPager vpGoodsInfoPage;
    @BindView(R.id.buy_layout)
    LinearLayout llBuyLayout;

    /**
     * Null until showGoodsDetails runs. The phone, shop-info, popup and order paths read it
     * without a null check, so they depend on the load having completed.
     */
    private GoodsDetails goodsDetails;
    /**
     * Created in loadInfoWebViews; resize and resizeH adjust their layout params.
     */
    private WebView detailWebView;
    private WebView attributeWebView;
    /**
     * Gains one dot per picture only when a product has more than one picture. Its size decides
     * between the auto-scrolling and the static picture adapter.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * Holds the detail page at index 0 and the attribute page at index 1; onPageSelected and
     * onInfoTitleClick rely on this order.
     */
    private ArrayList<View> infoViews = new ArrayList<>();
    /**
     * Starts with the placeholder icon added in initView, which loadPicPages clears out.
     */
    private ArrayList<View> picViews = new ArrayList<>();

    /**
     * Message what=1 advances the picture pager and schedules the next advance.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    /**
     * Defaults to 0 when the intent has no goods_id. It is sent to the presenter and forwarded to
     * OrderDetailsActivity.
     */
    private int goodsId;

    /**
     * Builds one FIT_XY ImageView per URL, loaded through ImageLoader with the app's display
     * options. Dots are added only when there are several pictures.
     */
    private void loadPicPages(List<String> pics) {
        picViews.clear();
        for (int i = 0; i < pics.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(pics.get(i), imageView, RccApplication.displayOptions);
            picViews.add(imageView);
            if (pics.size() > 1) {
                ImageView dotView = new ImageView(this);
                // Each dot is square, at one fiftieth of the screen width in integer pixels. For
                // example, a 1080 px wide screen gives 1080 / 50 = 21 px.
                int dotSize = ScreenUtils.getDisplayMetrics(this).widthPixels / 50;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins(10, 5, 5, 5);
                llPicDots.addView(dotView, params);
                dotViews.add(dotView);
                dotView.setImageResource(R.drawable.dot_normal);
                // The first dot starts focused to match the pager's first page.
                if (i == 0) dotView.setImageResource(R.drawable.dot_focus);
            }
        }
        // Several pictures get the looping adapter and a first advance after 3000 ms. A single
        // picture, or none, gets a plain adapter with no auto-scroll.
        if (dotViews.size() > 0) {
            InfinitePagerAdapter adapter = new InfinitePagerAdapter(picViews);
            vpGoodsPicsPage.setAdapter(adapter);
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            PagerViewAdapter adapter = new PagerViewAdapter(picViews);
            vpGoodsPicsPage.setAdapter(adapter);
        }
    }

    /**
     * Both WebViews run JavaScript and expose this activity as "App". When a page finishes, a
     * script passes document.body's height to resize for the detail page or to resizeH for the
     * attribute page.
     */
    private void loadInfoWebViews(String detail, String attr) {
        infoViews.clear();
        detailWebView = new WebView(this);
        detailWebView.getSettings().setJavaScriptEnabled(true);
        detailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                detailWebView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        detailWebView.addJavascriptInterface(this, "App");
        // With focus turned off, the WebViews do not take focus from the rest of the page.
        detailWebView.setFocusable(false);
        detailWebView.setFocusableInTouchMode(false);
        detailWebView.loadUrl(detail);
        infoViews.add(detailWebView);
        attributeWebView = new WebView(this);
        attributeWebView.getSettings().setJavaScriptEnabled(true);
        attributeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                attributeWebView.loadUrl("javascript:App.resizeH(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        attributeWebView.addJavascriptInterface(this, "App");
        attributeWebView.setFocusable(false);
        attributeWebView.setFocusableInTouchMode(false);
        attributeWebView.loadUrl(attr);
        infoViews.add(attributeWebView);
        PagerViewAdapter adapter = new PagerViewAdapter(infoViews);
        vpGoodsInfoPage.setAdapter(adapter);
    }

    /**
     * The price goes through String.valueOf(float), so 99.5f shows as "99.5" and 100f as "100.0".
     */
    private void showGoodsInfo(String title, float price, String delivery, int sales, String province, String city) {
        tvGoodsTitle.setText(title);
        tvGoodsPrice.setText(String.format(getString(R.string.goods_price), String.valueOf(price)));
        tvGoodsSales.setText(String.format(getString(R.string.goods_sales), String.valueOf(sales)));
        tvSaleCity.setText(String.format(getString(R.string.sale_city), province, city));
        tvDeliveryStatus.setText(delivery);
    }

    @Override
    public void showGoodsDetails(GoodsDetails goodsDetails) {
        // Stored first, because the click handlers and the popup read this field.
        this.goodsDetails = goodsDetails;
        showGoodsInfo(
                goodsDetails.getTitle(),
                goodsDetails.getPrice_now(),
                goodsDetails.getDeliveryDescription(),
                goodsDetails.getSales_volume(),
                goodsDetails.getProvince(),
                goodsDetails.getCity());
        loadPicPages(goodsDetails.getImgUrlList());
        loadInfoWebViews(goodsDetails.getContent_url(), goodsDetails.getAttribute_url());
        // The buy bar becomes visible only once the details have arrived.
        llBuyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        goodsId = getIntent().getIntExtra("goods_id", 0);
        presenter.loadGoodsDetails(goodsId);
        // The activity itself handles page changes in the info pager, keeping its two tab titles
        // in step.
        vpGoodsInfoPage.addOnPageChangeListener(this);
        vpGoodsPicsPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.size(); i++) {
                    ImageView imageView = dotViews.get(i);
                    // The modulo maps the looping adapter's positions onto the dots. With 3 dots,
                    // position 7 gives 7 % 3 = 1, which focuses the second dot.
                    if (i == position % dotViews.size()) {
                        imageView.setImageResource(R.drawable.dot_focus);
                    } else {
                        imageView.setImageResource(R.drawable.dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The picture area is one third of the screen height; on a 1920 px screen that is 640 px. A
     * placeholder icon and an empty info pager are shown until the details load.
     */
    @Override
    protected void initView() {
        int height = ScreenUtils.getDisplayMetrics(this).heightPixels / 3;
        rlTopPicView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(R.drawable.default_app_icon);
        picViews.add(imageView);
        PagerViewAdapter adapter = new PagerViewAdapter(picViews);
        vpGoodsPicsPage.setAdapter(adapter);
        PagerViewAdapter infoAdapter = new PagerViewAdapter(infoViews);
        vpGoodsInfoPage.setAdapter(infoAdapter);
        // The details tab title starts selected to match page 0 of the info pager.
        tvGoodsDetail.setSelected(true);
    }

    /**
     * Shows the standards popup at the bottom of goods_detail_page. Registering this activity as
     * ConfirmListener routes the user's choice to onConfirm(values, amount).
     */
    @Override
    public void showGoodsStandards(List<RccGoodStandard> standards) {
        GoodsStandardPopupWindow popupWindow = new GoodsStandardPopupWindow(
                this, goodsDetails, standards);
        popupWindow.setConfirmListener(this);
        popupWindow.showAtLocation((View) findViewById(R.id.goods_detail_page), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dials goodsDetails' phone directly with ACTION_CALL. PermissionsDispatcher reaches this
     * method only after CALL_PHONE is granted.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + goodsDetails.getPhone()));
        startActivity(intent);
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter();
    }

    /**
     * 当选择了不在提示后执行此方法
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void showCallPhoneNeverAskAgain() {
        showPermissionDeniedDialog("拨打电话");
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
    }

    @Override
    public void showGoodsError(String error) {
        showMessage(error);
    }

    /**
     * This no-argument onConfirm belongs to the base prompt and leads to the call permission
     * request. The popup's choice arrives through the two-argument overload instead.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
        GoodsDetailsPermissions.requestCall(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results on lets GoodsDetailsPermissions route a grant to callPhone and a
        // refusal to the denied or never-ask methods.
        GoodsDetailsPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Public with a single View parameter, the signature an XML android:onClick handler needs. The
     * standards come back through showGoodsStandards.
     */
    public void onClickBuyNow(View v) {
        presenter.loadGoodsStandards(goodsId);
    }

    public void onClickPhone(View v) {
        // When StringUtils.isNotEmpty rejects the phone number, a toast is shown instead of the
        // call prompt.
        if (StringUtils.isNotEmpty(goodsDetails.getPhone())) {
            showPromptDialog(null, String.format(
                    getString(R.string.sure_to_call_phone), goodsDetails.getPhone()));
        } else {
            Toast.makeText(GoodsDetailsActivity.this, getString(R.string.no_service_phone), Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickShopInfo(View v) {
        Bundle bundle = new Bundle();
        // The shop is identified to ShopInfoActivity by the "shop_id" bundle key.
        bundle.putInt("shop_id", goodsDetails.getShopId());
        launchActivity(ShopInfoActivity.class, bundle);
    }

    public void onInfoTitleClick(View v) {
        switch (v.getId()) {
            case R.id.goods_details:
                // Passing false jumps to the tab's page without the scroll animation.
                vpGoodsInfoPage.setCurrentItem(0, false);
                break;
            case R.id.goods_attr:
                vpGoodsInfoPage.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both titles are cleared before one is set. A position other than 0 or 1 would leave
        // neither selected.
        tvGoodsDetail.setSelected(false);
        tvGoodsAttr.setSelected(false);
        switch (position) {
            case 0:
                tvGoodsDetail.setSelected(true);
                break;
            case 1:
                tvGoodsAttr.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A static class holding only a weak reference, so pending delayed messages do not keep the
     * activity alive. Once the activity has been collected, a message does nothing and the
     * 3-second chain stops.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<GoodsDetailsActivity> mActivity;

        private ActivityHandler(GoodsDetailsActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodsDetailsActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        int currentItem = activity.vpGoodsPicsPage.getCurrentItem();
                        // Moving to currentItem + 1 without wrapping depends on
                        // InfinitePagerAdapter, which is the adapter in use whenever this message
                        // is first sent.
                        activity.vpGoodsPicsPage.setCurrentItem(currentItem + 1);
                        // Each handled message re-posts itself, which keeps the auto-scroll
                        // running.
                        sendEmptyMessageDelayed(1, 3000);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Called from page JavaScript on a WebView thread, so the layout change is posted to the UI
     * thread. The height is in CSS pixels and is scaled by density; 600 at density 3.0 gives 1800
     * px.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams params = (ViewPager.LayoutParams) detailWebView.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (height * getResources().getDisplayMetrics().density);
                detailWebView.setLayoutParams(params);
            }
        });
    }

    /**
     * Does the same for the attribute WebView, called by the script that runs after its page
     * finishes loading.
     */
    @JavascriptInterface
    public void resizeH(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams params = (ViewPager.LayoutParams) attributeWebView.getLayoutParams();
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = (int) (height * getResources().getDisplayMetrics().density);
                attributeWebView.setLayoutParams(params);
            }
        });
    }

    /**
     * Receives the popup's chosen standards and quantity, then opens OrderDetailsActivity with the
     * goods id, the amount, the full details object and the chosen standards.
     */
    @Override
    public void onConfirm(ArrayList<HashMap<String, String>> values, int amount) {
        Intent intent = new Intent(GoodsDetailsActivity.this, OrderDetailsActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_amount", amount);
        intent.putExtra("goods_detail", goodsDetails);
        intent.putExtra("goods_standard", values);
        startActivity(intent);
    }
}
