/*
 * Fetches product details and standards through apiManager and routes each result by the
 * "http_key" tag to the matching GoodsModelListener callback. The two requests are independent and
 * can be made in any order.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import app.service.ErrorMessages;
import app.util.StringUtils;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.RccGoodStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情的Model层
 *
 */
public class GoodsModelImpl extends BaseComponent implements GoodsModel,ApiCallback {
    private GoodsModelListener listener;

    public GoodsModelImpl(GoodsModelListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestGoodsDetail(int goodId) {
        // A fresh tag map per request keeps each response's key tied to its own request.
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "goods_detail");
        apiManager.getGoodsDetail(goodId, tag, this);

    }

    @Override
    public void requestGoodsStandard(int goodId) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "goods_standard");
        apiManager.getGoodStandards(goodId, tag, this);
    }

    @Override
    public void onSuccess(Map<String, String> tag, Object response) {
        // A null response produces no callback, so the listener hears neither success nor error
        // for that request.
        if (response != null) {
            switch (tag.get("http_key")) {
                case "goods_detail":
                    GoodsDetails goods = (GoodsDetails) response;
                    listener.onDetailLoaded(goods);
                    break;
                case "goods_standard":
                    List<RccGoodStandard> standards =  (List<RccGoodStandard>) response;
                    listener.onStandardLoaded(standards);
                    break;
            }
        }
    }

    @Override
    public void onFailure(Map<String, String> tag, ApiException exception) {
        // The message in the exception data wins; only when it is empty is one looked up from the
        // error code.
        String errorMsg = StringUtils.isNotEmpty(exception.getData()) ? exception.getData() : ErrorMessages.getErrorMessage(exception.getCode());
        switch (tag.get("http_key")){
            case "goods_detail":
                listener.onDetailError(errorMsg);
                break;
            case "goods_standard":
                listener.onStandardError(errorMsg);
                break;
        }
    }
}
