/*
 * Model contract for the mall home page and goods search. Results arrive through MallCallback as
 * separate lists for tips, top banners and general goods, together with completion and failure
 * signals.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.TopGoods;

import java.util.List;

/**
 * Description: 商城View
 */
public interface MallContract {
    void loadHomePage();

    /**
     * word and timeout are passed straight through to the search request.
     */
    void searchGoods(int word, int timeout);

    /**
     * Mall数据请求回调
     */
    interface MallCallback {

        /**
         * MallModel calls onRequestDone on success and onRequestFinished on failure.
         */
        void onRequestFinished();

        void onRequestFailed();

        void onTipsLoaded(List<GoodsInfo> journeyGoodsList);

        void onTopGoodsLoaded(List<TopGoods> topGoodsList);

        void onGoodsLoaded(List<GoodsInfo> generalGoodsList);

        void onRequestDone();
    }
}
