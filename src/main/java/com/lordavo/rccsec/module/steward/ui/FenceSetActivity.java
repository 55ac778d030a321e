/*
 * Shows the activity_fence_set layout under the fence_radius_set toolbar title and creates a
 * FenceSetPresenter; initView and initData add nothing.
 */
package com.lordavo.rccsec.module.steward.ui;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.steward.presenter.FenceSetPresenter;

/**
 * Description : 电子围栏半径设置
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_fence_set, toolbarTitle = R.string.fence_radius_set)
public class FenceSetActivity extends BaseActivity implements BaseView {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected FenceSetPresenter createPresenter() {
        return new FenceSetPresenter();
    }
}
