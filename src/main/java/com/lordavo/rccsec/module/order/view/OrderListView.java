/*
 * Shows a list of orders, or a text message after a failed or successful order operation.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccOrder;

import java.util.List;

public interface OrderListView extends BaseView{
    void showOrders(List<RccOrder> orders);
    void showOrderError(String msg);
    void showOrderSuccess(String msg);
}
