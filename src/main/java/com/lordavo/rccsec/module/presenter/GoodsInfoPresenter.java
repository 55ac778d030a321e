/*
 * Fills a GoodsView with mall data from a MallContract model, which is built with this presenter
 * as its MallCallback. loadGoods requests the home page and loadGoodsPage requests one page of
 * goods. Results come back through the MallCallback methods, which pass them to the view only
 * while it is set and attached.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.TopGoods;
import com.lordavo.rccsec.module.application.model.MallModel;
import com.lordavo.rccsec.module.application.model.MallContract;
import com.lordavo.rccsec.module.application.model.MallContract.MallCallback;
import com.lordavo.rccsec.module.view.GoodsView;

import java.util.List;

/**
 * 商品信息查询
 */
public class GoodsInfoPresenter extends BasePresenter<GoodsView> implements MallCallback {
    private MallContract goodsModel;

    public GoodsInfoPresenter(Context context) {
        goodsModel = new MallModel(context, this);
    }

    /**
     * When showLoading is true, a view must already be set, because getView() is called here
     * without the attach check.
     */
    public void loadGoods(boolean showLoading) {
        if (showLoading)getView().showLoading();
         goodsModel.loadHomePage();
    }

    /**
     * Page requests do not show the loading indicator.
     */
    public void loadGoodsPage(int page, int pageSize) {
        goodsModel.searchGoods(page, pageSize);
    }

    @Override
    public void onGoodsLoaded(List<GoodsInfo> goodsInfos) {
        if (isViewAttached() && getView() != null) {
            getView().onGoodsLoaded(goodsInfos);
            getView().hideLoading();
        }
    }

    @Override
    public void onTopGoodsLoaded(List<TopGoods> topGoodsList) {
        if (isViewAttached() && getView() != null) {
            getView().onTopGoodsLoaded(topGoodsList);
            getView().hideLoading();
        }
    }

    @Override
    public void onTipsLoaded(List<GoodsInfo> goodsInfos) {
        if (isViewAttached() && getView() != null) {
            getView().onLatestGoodsLoaded(goodsInfos);
            getView().hideLoading();
        }
    }



    /**
     * onRequestDone shows the failed state, and onRequestFinished below shows the empty state.
     * Neither hides the loading indicator, unlike the three loaded callbacks and onRequestFailed.
     */
    @Override
    public void onRequestDone() {
        if (isViewAttached() && getView() != null) {
            getView().onGoodsFailed();
        }
    }

    @Override
    public void onRequestFailed() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void onRequestFinished() {
        if (isViewAttached() && getView() != null) {
            getView().onGoodsEmpty();
        }
    }
}
