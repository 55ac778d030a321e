/*
 * Runs the "more" screen: three grids of shortcut entries for in-app functions, the user's car,
 * and steward services. initView gives each grid a TitleIconAdapter over its own icon-and-label
 * table, and initData adds click listeners. Each listener passes a group number (1, 2 or 3) and
 * the tapped position to ShortcutRoutePresenter.openRoute; the presenter answers through openPage,
 * which navigates to the chosen class.
 */
package com.lordavo.rccsec.module.homepage.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TitleIconAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.shortcut.presenter.ShortcutRoutePresenter;
import com.lordavo.rccsec.module.keycontract.MorePageView;

@SuppressLint("NonConstantResourceId")
@ActivityFragmentInject(contentViewId = R.layout.activity_more_page, toolbarTitle = R.string.more)
public class MorePageActivity extends BaseActivity<MorePageView, ShortcutRoutePresenter> implements MorePageView {
    /**
     * Grid for the in-app function entries in applicationItems; taps are routed as group 1.
     */
    @BindView(R.id.page_application)
    GridView mApplicationPage;
    /**
     * Grid for the car entries in carItems; taps are routed as group 2.
     */
    @BindView(R.id.page_car)
    GridView mMyCarPage;
    /**
     * Grid for the steward service entries in stewardItems; taps are routed as group 3.
     */
    @BindView(R.id.page_steward)
    GridView mStewardPage;

    /**
     * 应用内功能
     */
    private final int[][] applicationItems = {
            {R.drawable.ic_navigation, R.string.navigation},
            {R.drawable.ic_pay_center, R.string.pay_center},
            {R.drawable.ic_alarm_msg, R.string.warn_message},
            {R.drawable.ic_drive_act, R.string.drive_behavior},
            {R.drawable.ic_around_search, R.string.around_search},
            {R.drawable.ic_traffic_status, R.string.traffic_status},
            {R.drawable.ic_digit_key, R.string.digit_key},
    };
    /**
     * 我的爱车
     */
    private final int[][] carItems = {
            {R.drawable.ic_safe_guard, R.string.safe_guard},
            {R.drawable.ic_my_car, R.string.my_love_car},
            {R.drawable.ic_real_time_status, R.string.real_time_car_status},
            {R.drawable.ic_insurance_account, R.string.insurance_account},
            {R.drawable.ic_repair_mode, R.string.repair_mode},
            {R.drawable.ic_message_search, R.string.message_search},
            {R.drawable.ic_maintenance_cycle, R.string.maintenance_cycle},
            {R.drawable.ic_drive_review, R.string.drive_review},
    };
    /**
     * 保姆服务
     */
    private final int[][] stewardItems = {
            {R.drawable.ic_accident_treatment, R.string.accident_treatment},
            {R.drawable.ic_4s_steward, R.string.four_s_steward},
            {R.drawable.ic_message_board, R.string.message_board},
            {R.drawable.ic_car_business, R.string.car_manager_business},
            {R.drawable.ic_tire_match, R.string.tire_pressure_match},
            {R.drawable.ic_didi_pack, R.string.di_di_pack},
    };

    private void onApplicationItemClick(AdapterView parent, View view, int position, long id) {
        // The group number tells the presenter which table the position belongs to; for example,
        // tapping the third car cell calls openRoute(2, 2).
        presenter.openRoute(1, position);
    }

    private void onCarItemClick(AdapterView parent, View view, int position, long id) {
        presenter.openRoute(2, position);
    }

    private void onStewardItemClick(AdapterView parent, View view, int position, long id) {
        presenter.openRoute(3, position);
    }

    @Override
    public void openPage(Class<?> clazz) {
        // Called with the class the presenter has chosen for a route.
        navigateTo(clazz);
    }

    @Override
    protected void initData() {

        // Each lambda forwards to a handler with a fixed group number, so the three grids share
        // one presenter method.
        mApplicationPage.setOnItemClickListener((parent, view, position, id) -> onApplicationItemClick(parent, view, position, id));
        mMyCarPage.setOnItemClickListener((parent, view, position, id) -> onCarItemClick(parent, view, position, id));
        mStewardPage.setOnItemClickListener((parent, view, position, id) -> onStewardItemClick(parent, view, position, id));
    }

    @Override
    protected void initView() {
        // Each row of a table is one grid cell, in table order, so a cell's position is its row
        // index in that table.
        TitleIconAdapter applicationAdapter = new TitleIconAdapter(this, applicationItems);
        TitleIconAdapter myCarAdapter = new TitleIconAdapter(this, carItems);
        TitleIconAdapter stewardAdapter = new TitleIconAdapter(this, stewardItems);
        mApplicationPage.setAdapter(applicationAdapter);
        mMyCarPage.setAdapter(myCarAdapter);
        mStewardPage.setAdapter(stewardAdapter);
    }

    @Override
    protected ShortcutRoutePresenter createPresenter() {
        // Unlike the home fragment's presenter, this one is created without a context.
        return new ShortcutRoutePresenter();
    }

}
