package com.lordavo.rccsec.module.steward.ui;

import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.BlankPresenterE;

public class MaintenanceSetActivity extends BaseActivity implements BaseView {


    @Override
    protected BlankPresenterE createPresenter() {
        return new BlankPresenterE();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
