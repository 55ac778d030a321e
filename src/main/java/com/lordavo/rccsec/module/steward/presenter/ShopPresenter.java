/*
 * Presents shop details for a store id. loadShop shows loading and asks ShopInfoModel, which was
 * built with this presenter as its ShopInfoView. Both showShopInfo and showLoadError hide loading.
 * Only a success updates the ShopInfoView content.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccShopInfo;
import com.lordavo.rccsec.module.steward.model.ShopInfoContract;
import com.lordavo.rccsec.module.steward.model.ShopInfoModel;
import com.lordavo.rccsec.module.subscribe.view.ShopInfoView;

public class ShopPresenter extends BasePresenter<ShopInfoView>
        implements ShopInfoContract.ShopInfoView {

    private ShopInfoContract shopModel;

    public ShopPresenter() {
        shopModel = new ShopInfoModel(this);
    }

    /**
     * Only hides loading; the error itself is not shown to the user.
     */
    @Override
    public void showLoadError() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
        }

    }

    @Override
    public void showShopInfo(RccShopInfo shop) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showShopInfo(shop);
        }
    }

    /**
     * Requires an attached view, because showLoading runs without the callbacks' guard.
     */
    public void loadShop(int storeId) {
        getView().showLoading();
        shopModel.requestShopInfo(storeId);
    }
}
