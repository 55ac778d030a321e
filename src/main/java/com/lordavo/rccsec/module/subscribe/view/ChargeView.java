/*
 * View contract through which a presenter sends a SimCharge, a goods list, loading and error
 * states, step and progress numbers, extra page views and the resulting RccAddOrder.
 */
package com.lordavo.rccsec.module.subscribe.view;

import android.view.View;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.SimCharge;

import java.util.List;

public interface ChargeView extends BaseView {
    void showSimCharge(SimCharge simCharge);

    void showChargeGoods(List<GoodsForChargeRsp.ListsDTO> goodsList);

    void showChargeLoading();

    void showChargeError(String message);

    void addPageContent(View view);

    void showChargeStep(int step);

    void showChargeProgress(int progress);

    void showChargeMessage(String message);

    void showChargeOrder(RccAddOrder result);
}
