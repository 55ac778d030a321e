/*
 * Runs filtered goods searches for a GoodsListView. searchGoods shows the loading indicator and
 * hands every filter to a SearchModel built with this presenter as its callback. onSearchSuccess
 * and onSearchFailed hide the indicator and then show either the results or the empty list, only
 * while the view is set and attached.
 */
package com.lordavo.rccsec.module.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.module.application.model.SearchModel;
import com.lordavo.rccsec.module.application.model.SearchContract;
import com.lordavo.rccsec.module.application.model.SearchContract.SearchCallback;
import com.lordavo.rccsec.module.view.GoodsListView;

import java.util.List;

/**
 * 对商品信息查询
 */
public class GoodsSearchPresenter extends BasePresenter<GoodsListView> implements SearchCallback {
    private SearchContract goodsSearchModel = new SearchModel(this);

    /**
     * A view must be set before this call, because showLoading is called without the attach check.
     * The eight arguments go to the model unchanged and in the same order.
     */
    public void searchGoods(int brandId, String keyword, int minPrice, int maxPrice, int sortType , int page, int pageSize, int filterType) {
        getView().showLoading();
        goodsSearchModel.searchGoodsByKeyword(brandId,keyword,minPrice,maxPrice,sortType,page,pageSize, filterType);
    }

    @Override
    public void onSearchFailed() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onGoodsListEmpty();
        }
    }

    @Override
    public void onSearchSuccess(List<GoodsInfo> goodsResult) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onGoodsListLoaded(goodsResult);
        }
    }
}
