/*
 * Shows a web page in a WebView and turns tel: links on it into a confirmed phone call. initData
 * picks the URL from the launching intent, or from saved preferences if the intent has none, loads
 * it and installs a client that intercepts tel: links; initView configures the WebView. A tapped
 * number is stored in callNumber and a prompt is shown. onConfirm then asks for CALL_PHONE through
 * the PermissionsDispatcher helper, the result comes back through onRequestPermissionsResult, and
 * callPhone dials the stored number once the permission is granted.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.presenter.LegendStarPresenter;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 商城明星商家.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_mall_legend_star, toolbarTitle = R.string.legend_star)
@RuntimePermissions
public class MallLegendStarActivity extends BaseActivity implements BaseView {
    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * Number from the last tel: link, without the prefix; callPhone reads it after confirmation,
     * so it must be set before onConfirm runs.
     */
    private String callNumber;

    @SuppressLint("RestrictedApi")
    @Override
    protected void initData() {
        String webUrl = getIntent().getStringExtra("url");
        Log.d("MallLegendStarActivity", "webUrl: " + webUrl);
        // With no url extra, star_url from the mall_state preferences (mode 0, private) is used
        // and the toolbar keeps its default title; with one, the title extra becomes the toolbar
        // title.
        if (StringUtils.isEmpty(webUrl)) {
            // 加载明星商家URL
            SharedPreferences sp = getSharedPreferences("mall_state", 0);
            webUrl = sp.getString("star_url", "");
        } else {
            // 加载商家详细信息
            String title = getIntent().getStringExtra("title");
            setToolbarTitle(title);
        }

        // If neither source gives a URL, nothing is loaded and no clients are installed here.
        if (StringUtils.isNotEmpty(webUrl)) {
            mWebView.loadUrl(webUrl);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (url.startsWith("tel:")) {
                        // Strips the four-character tel: prefix, e.g. tel:12345 gives 12345.
                        callNumber = url.substring(4);
                        Log.d("MallLegendStarActivity", "shouldOverrideUrlLoading: callNumber is " + callNumber);
                        showPromptDialog(null, String.format(getString(R.string.sure_to_call_phone), callNumber));
                        promptDialog.setContentText(String.format(getString(R.string.sure_to_call_phone), callNumber));
                        // Returning true marks the link as handled, so the WebView does not try to
                        // load the tel: URL as a page.
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }

                }
            });
        }
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }
        });

        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setScrollbarFadingEnabled(true);

        WebSettings settings = mWebView.getSettings();
        // A cached copy is used only while it is still valid; otherwise the page is loaded from
        // the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Pinch zoom and the built-in zoom are on, while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);          // 支持缩放
        settings.setBuiltInZoomControls(true);
    }

    /**
     * The dispatcher runs this only once CALL_PHONE is granted; ACTION_CALL places the call to
     * callNumber directly instead of opening the dialer.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + callNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() { }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale(PermissionRequest request) {
        // Passes the pending request, with the warning text, to the base-class rationale dialog,
        // which can proceed or cancel it.
        showPermissionRationale(R.string.permission_warn, request);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        // Called when the user has chosen not to be asked again; the base dialog is given the name
        // of the blocked action.
        showPermissionDeniedDialog("拨打电话");
    }


    @Override
    protected LegendStarPresenter createPresenter() {
        return new LegendStarPresenter();
    }


    @Override
    public void onConfirm() {
        super.onConfirm();
        // Starts the permission flow for the number stored by the last tel: link.
        MallLegendStarActivityPermissionsDispatcher.requestCallPhone(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键且网页可后退时，网页后退；否则按默认处理
        if(keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call callPhone or one of the denied handlers.
        MallLegendStarActivityPermissionsDispatcher.onCallPhoneResult(this, requestCode, grantResults);
    }
}
