/*
 * Minimal web screen. The annotation names the layout and a default title; initView then replaces
 * the title with the Intent's title and loads the Intent's url into the bound WebView.
 */
package com.lordavo.rccsec.module;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;

/**
 * Shows the web page passed under the "url" extra, with the "title" extra as the toolbar title.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_my_web, toolbarTitle = R.string.app_name)
public class MyWebActivity extends BaseActivity implements BaseView {
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void initView() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        // Without a WebViewClient, link navigation would be handed to an external browser; a plain
        // client keeps it inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected com.lordavo.rccsec.base.BasePresenter createPresenter() {
        // No presenter is used, and showLoading and hideLoading are left empty.
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
