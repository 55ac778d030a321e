/*
 * Screen for one order: it shows the chosen receiver address, the order's details or an empty
 * state, and can hide the details. It also reports the add-order result or an error message.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;

public interface OrderDetailView extends BaseView{

    void showSelectedAddress(RccReceiverAddr receiverAddr);
    void showOrderDetail(RccOrderDetail orderDetail);
    void showAddError(String msg);
    void showEmptyDetail();
    void hideDetail();
    void showAddOrderResult(RccAddOrder order);
}
