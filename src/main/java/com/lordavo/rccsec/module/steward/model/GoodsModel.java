/*
 * Contract for loading a product's details and its standards by goods id, each with its own
 * success and error callback.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;

import java.util.List;

/**
 * 商品详情的Model接口
 */
public interface GoodsModel {

    void requestGoodsDetail(int goodId);
    void requestGoodsStandard(int goodId);

    interface GoodsModelListener {
        void onDetailLoaded(GoodsDetails goods);
        void onDetailError(String error);
        void onStandardLoaded(List<RccGoodStandard> standards);
        void onStandardError(String error);
    }
}
