/*
 * Declares loading shop info by action id and the view that shows it or a load error.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.RccShopInfo;

public interface ShopInfoContract {

    void requestShopInfo(int actionId);

    interface ShopInfoView {

        void showShopInfo(RccShopInfo shopInfo);

        void showLoadError();
    }
}
