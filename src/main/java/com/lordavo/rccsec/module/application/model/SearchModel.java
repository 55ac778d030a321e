/*
 * Runs a goods search with the given filters and passes the result list, or a failure signal, to a
 * SearchCallback.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.GoodsInfo;

import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class SearchModel extends BaseComponent implements SearchContract, ApiCallback {
    private final SearchCallback callback;

    public SearchModel(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void searchGoodsByKeyword(int timeout, String brand, int status, int pageNum, int byPrice, int sortField, int page, int word) {
        // Arguments go out in a different order from the parameters: byPrice first, timeout
        // second, three fixed values, then brand, status, pageNum, sortField, page and word.
        apiManager.searchGoods(byPrice, timeout, 10, -1, brand, status, pageNum, sortField, page, word, null, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // No null check, so a null list reaches onSearchSuccess.
        List<GoodsInfo> lvData = (List<GoodsInfo>) o;
        callback.onSearchSuccess(lvData);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        callback.onSearchFailed();
    }
}
