/*
 * Base activity that inflates the subclass layout, binds ButterKnife views and installs an
 * optional toolbar as the action bar, then calls initViews and initData in that order. The toolbar
 * is looked up by R.id.toolbar after setContentView. When it is absent, getToolbar throws and
 * setCenterTitle does nothing. onDestroy releases the binding made in onCreate.
 */
package com.lordavo.rccsec.module.camera_4g.base;

import app.util.LayoutUtils;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lordavo.rccsec.R;

/**
 * 标题栏在子类提供的布局XML中声明，setContentView()之后通过R.id.toolbar获取
 */
public abstract class DVRBaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    private Toolbar toolbar = null;

    /**
     * Navigation-icon handler; closes the activity.
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Does nothing when the view's context is not itself an AppCompatActivity, for example a
     * wrapped context.
     */
    public static void invalidateOptionsMenu(View view) {
        Context context = view.getContext();
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).invalidateOptionsMenu();
        }
    }


    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Throws a RuntimeException on layouts without R.id.toolbar, so call it only where the layout
     * declares one.
     */
    public Toolbar getToolbar() {
        if (toolbar != null)
            return toolbar;
        else {
            throw new RuntimeException("this activity has not toolbar!!");
        }
    }

    /**
     * When a toolbar exists, the layout must also contain R.id.tv_center_title, or setText fails
     * with a NullPointerException.
     */
    public void setCenterTitle(String title) {
        if (toolbar != null) {
            TextView centerTitle = (TextView) findViewById(R.id.tv_center_title);
            centerTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bind and findViewById, since both search the inflated layout.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Logger.log("dvr_main", " onCreate mToolbar: " + toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            LayoutUtils.applyStatusBar(this);
            LayoutUtils.fitToolbar(this, toolbar);
            toolbar.setNavigationOnClickListener(this::onBackClicked);
        }
        // Runs after binding and toolbar setup, so the subclass hooks can use bound fields and
        // getToolbar.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where onCreate ended before the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
