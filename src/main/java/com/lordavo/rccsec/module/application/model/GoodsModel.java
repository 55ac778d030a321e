/*
 * Loads a page of goods and passes the list to a GoodsCallback, or signals failure.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class GoodsModel extends BaseComponent implements GoodsContract, ApiCallback {
    private final GoodsCallback callback;

    public GoodsModel(GoodsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadGoods(int timeout, int pageNum) {
        // No request map is passed, because onSuccess does not read it.
        apiManager.getGoodsList(timeout, pageNum, null, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // A null response produces no callback at all, neither loaded nor failed.
        if (o != null) {
            List<GoodsInfo> moreGoods = (List<GoodsInfo>) o;
            this.callback.onGoodsLoaded(moreGoods); // 加载商品列表成功
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        this.callback.onLoadFailed();
    }
}
