/*
 * Model contract for loading goods a page at a time: loadGoods starts a request, and GoodsCallback
 * reports the outcome as a list or as a failure.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;

/**
 * Description: 商品列表Model
 */
public interface GoodsContract {
    /**
     * Loads one page of goods; results arrive through GoodsCallback.
     */
    void loadGoods(int timeout, int pageNum);

    interface GoodsCallback {
        void onGoodsLoaded(List<GoodsInfo> goodsInfoList);

        void onLoadFailed();
    }
}
