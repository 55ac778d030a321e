/*
 * Contract for loading the user's order list and deleting an order. List outcomes and delete
 * outcomes are reported through separate OrderCallback methods.
 */
package com.lordavo.rccsec.module.purchase.model;

import com.lordavo.rccsec.bean.RccOrder;

import java.util.List;

public interface OrderModel {

    interface OrderCallback {

        void onOrderList(List<RccOrder> list);

        void onOrderListFailed();

        void onDeleteSuccess(String message);

        void onDeleteFailed(String message);
    }

    void loadOrderList();

    void deleteOrder(int id);
}
