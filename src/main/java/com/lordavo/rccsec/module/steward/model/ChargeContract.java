/*
 * Declares the charge screen's actions: loading goods, choosing a payment type, submitting an
 * order and selecting a charge. It also declares the view callbacks that receive goods lists and
 * counts, order results, a payment View, payment status, SIM charge data, messages and errors.
 */
package com.lordavo.rccsec.module.steward.model;

import android.view.View;

import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.SimCharge;

import java.util.List;

public interface ChargeContract {

    void requestGoods();

    void requestPayment(int type);

    void submitOrder(int goodsId, String targetNumber, String customerName, int orderState, String customerAddress, String customerTel, int actionType, int orderCount, String simNumber2);

    void selectCharge(int position);

    interface ChargeView {

        void showOrder(RccAddOrder addOrder);

        void showGoodsList(List<GoodsForChargeRsp.ListsDTO> goodsList);

        void showGoodsCount(int count);

        void showMessage(String message);

        void showPayView(View payView);

        void showPayStatus(int status);

        void showError(String message);

        void hideLoading();

        void showSimCharge(SimCharge charge);

    }
}
