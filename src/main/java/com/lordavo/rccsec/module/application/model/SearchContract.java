/*
 * Model contract for keyword search: one call carries all paging, sort and filter arguments, and
 * SearchCallback returns the matched goods or a failure.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;

/**
 * Description: 商品数据Model
 */
public interface SearchContract {
    /**
     * The parameter order differs from the underlying search call; SearchModel reorders them.
     */
    void searchGoodsByKeyword(int timeout, String brand, int status, int pageNum, int byPrice, int sortField, int page, int word);

    interface SearchCallback{
        void onSearchSuccess(List<GoodsInfo> goodsInfoList);

        void onSearchFailed();
    }
}
