/*
 * Model contract for filter data: one request method, with results reported through
 * GoodsFilterCallback as a city list, a brand list or a failure.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.GoodsBrand;

import java.util.List;

/**
 * Description: 商品筛选数据Model
 */
public interface GoodsFilterContract {

    /**
     * whichFilter selects which list to fetch; typeSelected applies to type and brand lookups.
     */
    void requestGoodsFilter(int whichFilter, int typeSelected);

    interface GoodsFilterCallback {
        void onCitiesLoaded(List<Cities> paramList);

        void onBrandsLoaded(List<GoodsBrand> paramList);

        void onFailed();
    }
}
