/*
 * Pairs a screen with a MaintenanceSetPresenter; its data and view setup steps do nothing, and it
 * carries no layout or title annotation.
 */
package com.lordavo.rccsec.module.steward.ui;

import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.MaintenanceSetPresenter;

public class MaintenanceSetActivity extends BaseActivity implements BaseView {


    @Override
    protected MaintenanceSetPresenter createPresenter() {
        return new MaintenanceSetPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
