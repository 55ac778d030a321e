/*
 * Fetches shop info for an action id through apiManager and passes the result to the view, or
 * tells the view the load failed. No request tag is sent, so every success is cast to RccShopInfo.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccShopInfo;

import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class ShopInfoModel extends BaseComponent implements ShopInfoContract, ApiCallback {

    private ShopInfoView view;

    public ShopInfoModel(ShopInfoView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Map map, Object data) {
        view.showShopInfo((RccShopInfo) data);
    }

    @Override
    public void requestShopInfo(int actionId) {
        apiManager.getShopInfo(actionId, null, this);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        view.showLoadError();
    }
}
