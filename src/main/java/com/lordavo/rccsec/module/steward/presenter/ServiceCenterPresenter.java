/*
 * Presents SIM data top-up: goods list, charge selection, payment and order.
 * IServiceCenterModelImpl receives this presenter as its ChargeContract.ChargeView and calls it
 * back. cancelCenters and submitCenterOrder show loading, which hideLoading, showOrder, showError
 * and showGoodsList clear. loadCenters and loadCenterDetail call the model without showing
 * loading. Every callback reaches the ChargeView only while a view is attached and non-null.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;
import android.view.View;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.SimCharge;
import com.lordavo.rccsec.module.steward.model.ChargeContract;
import com.lordavo.rccsec.module.steward.model.IServiceCenterModelImpl;
import com.lordavo.rccsec.module.subscribe.view.ChargeView;

import java.util.List;

/**
 * sim卡流量
 */

public class ServiceCenterPresenter extends BasePresenter<ChargeView>
        implements ChargeContract.ChargeView {

    /**
     * Final field set once in the constructor, so the model cannot be swapped.
     */
    private final ChargeContract serviceCenterModel;

    public ServiceCenterPresenter(Context context) {
        serviceCenterModel = new IServiceCenterModelImpl(context, this);
    }

    @Override
    public void showSimCharge(SimCharge charge) {
        if (isViewAttached() && getView() != null) {
            getView().showSimCharge(charge);
        }
    }

    /**
     * The model supplies a ready-built payment view, which is added to the page as content.
     */
    @Override
    public void showPayView(View view) {
        if (isViewAttached() && getView() != null) {
            getView().addPageContent(view);
        }
    }

    /**
     * Called by the model, not by the screen. Besides the base hideLoading it also calls
     * showChargeLoading, so changing either call changes what the model's hide signal means.
     */
    @Override
    public void hideLoading() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showChargeLoading();
        }
    }

    /**
     * Clears loading before showing the created order, matching submitCenterOrder, which set it.
     */
    @Override
    public void showOrder(RccAddOrder order) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showChargeOrder(order);
        }
    }

    @Override
    public void showError(String error) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showChargeError(error);
        }
    }

    /**
     * The pay status flag is passed on unchanged as a progress value.
     */
    @Override
    public void showPayStatus(int flag) {
        if (isViewAttached() && getView() != null) {
            getView().showChargeProgress(flag);
        }
    }

    /**
     * The count is shown as a charge step number.
     */
    @Override
    public void showGoodsCount(int count) {
        if (isViewAttached() && getView() != null) {
            getView().showChargeStep(count);
        }
    }

    /**
     * Selects a charge by list position. It shows no loading state.
     */
    public void loadCenters(int position) {
        serviceCenterModel.selectCharge(position);
    }

    /**
     * Despite its name, this method shows loading and requests the goods list, which arrives
     * through showGoodsList. It requires an attached view.
     */
    public void cancelCenters() {
        getView().showLoading();
        serviceCenterModel.requestGoods();
    }

    /**
     * All nine arguments go to the model's submitOrder unchanged and in order. The reply comes
     * back as showOrder or showError.
     */
    public void submitCenterOrder(int type, String name, String phone, int id, String address, String description, int storeId, int goodsId, String coupon) {
        getView().showLoading();
        serviceCenterModel.submitOrder(type, name, phone, id, address, description, storeId, goodsId, coupon);
    }

    /**
     * Requests payment for the store id. A payment view may come back through showPayView.
     */
    public void loadCenterDetail(int storeId) {
        serviceCenterModel.requestPayment(storeId);
    }

    /**
     * Clears the loading that cancelCenters started before showing the goods.
     */
    @Override
    public void showGoodsList(List<GoodsForChargeRsp.ListsDTO> lists) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showChargeGoods(lists);
        }
    }

    /**
     * Messages do not clear the loading state.
     */
    @Override
    public void showMessage(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showChargeMessage(msg);
        }
    }
}
