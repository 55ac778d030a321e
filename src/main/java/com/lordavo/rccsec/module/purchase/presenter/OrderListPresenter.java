/*
 * Loads and deletes orders through OrderModelImpl, and passes the results to an OrderListView.
 * Each public method shows a loading indicator before calling the model. The callbacks act only
 * while the view is attached, so results that arrive after detaching are ignored. The public
 * methods call getView() without that check, so they need an attached view.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccOrder;
import com.lordavo.rccsec.module.order.view.OrderListView;
import com.lordavo.rccsec.module.purchase.model.OrderModel;
import com.lordavo.rccsec.module.purchase.model.OrderModelImpl;

import java.util.List;

/**
 * 订单删除
 */
public class OrderListPresenter extends BasePresenter<OrderListView> implements OrderModel
        .OrderCallback {

    private OrderModel model;

    public OrderListPresenter() {
        // The model gets this presenter as its OrderCallback, so both list and delete results come
        // back here.
        this.model = new OrderModelImpl(this);
    }

    /**
     * 删除订单
     *
     * @param id 订单id
     */
    public void deleteOrder(int id) {
        getView().showLoading();

        // Deleting does not reload the list here. A refreshed list needs a separate loadOrderList
        // call.
        model.deleteOrder(id);
    }

    /**
     * 装载订单
     */
    public void loadOrderList() {
        getView().showLoading();

        model.loadOrderList();
    }

    @Override
    public void onOrderList(List<RccOrder> rspData) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrders(rspData);
        }
    }

    @Override
    public void onOrderListFailed() {
        if (isViewAttached() && getView() != null) {
            // Failure only hides the indicator. The view keeps whatever orders it already shows,
            // and no message is given.
            getView().hideLoading();
        }
    }

    @Override
    public void onDeleteSuccess(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showLoading();
            getView().showOrderError(msg);
        }
    }

    @Override
    public void onDeleteFailed(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showOrderSuccess(msg);
        }
    }
}
