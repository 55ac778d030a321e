package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Outcomes of order actions; showOrderId hands back an order identifier string.
 */
public interface OrderActionView extends BaseView{
    void showCancelSuccess(String msg);

    void showPayError(String msg);

    void showDeleteSuccess(String msg);

    void showOrderId(String orderId);
}
