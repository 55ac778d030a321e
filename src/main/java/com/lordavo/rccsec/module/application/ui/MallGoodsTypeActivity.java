/*
 * Declares the goods-category screen, whose layout and title come from the annotation; initView
 * and initData do nothing, and the only setup is creating a GoodsTypePresenter.
 */
package com.lordavo.rccsec.module.application.ui;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.presenter.GoodsTypePresenter;

/**
 * 商城商品分类界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_mall_goods_type,
        toolbarTitle = R.string.goods_type
)
public class MallGoodsTypeActivity extends BaseActivity implements BaseView {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected GoodsTypePresenter createPresenter() {
        return new GoodsTypePresenter();
    }
}
