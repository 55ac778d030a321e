/*
 * Pages through goods for a GoodsPageView. loadGoodsList passes the page and page size to a
 * GoodsModel built with this presenter as its callback. The answer reaches the view either as a
 * loaded page or, through onLoadFailed, as the empty state, and only while the view is set and
 * attached.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.module.application.model.GoodsContract;
import com.lordavo.rccsec.module.application.model.GoodsContract.GoodsCallback;
import com.lordavo.rccsec.module.application.model.GoodsModel;
import com.lordavo.rccsec.module.view.GoodsPageView;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListPresenter extends BasePresenter<GoodsPageView> implements GoodsCallback {
    private GoodsContract goodsListModel = new GoodsModel(this);

    public void loadGoodsList(int page, int pagSize) {
        goodsListModel.loadGoods(page, pagSize);
    }

    @Override
    public void onGoodsLoaded(List<GoodsInfo> goodsInfos) {
        if (isViewAttached() && getView() != null) {
            getView().onGoodsPageLoaded(goodsInfos);
        }
    }

    @Override
    public void onLoadFailed() {
        if (isViewAttached() && getView() != null) {
            getView().onGoodsPageEmpty();
        }
    }
}
