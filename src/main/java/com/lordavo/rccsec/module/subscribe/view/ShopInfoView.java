/*
 * View contract that receives an RccShopInfo for display.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccShopInfo;

public interface ShopInfoView extends BaseView {
    void showShopInfo(RccShopInfo shopInfo);
}
