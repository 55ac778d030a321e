/*
 * Declares callbacks for a goods view, which receives top goods, other goods and latest goods as
 * separate lists and is told about failure or an empty result.
 */
package com.lordavo.rccsec.module.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.TopGoods;

import java.util.List;

/**
 * Description: 商品View
 */
public interface GoodsView extends BaseView {

    /**
     * Tops商品
     */
    void onTopGoodsLoaded(List<TopGoods> listTop);

    void onGoodsLoaded(List<GoodsInfo> listNoTop);

    void onGoodsFailed();

    void onLatestGoodsLoaded(List<GoodsInfo> listLatest);

    void onGoodsEmpty();
}
