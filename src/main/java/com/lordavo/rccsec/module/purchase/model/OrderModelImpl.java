/*
 * Sends order list and delete requests tagged by http_key in their extras. The shared success and
 * failure handlers use that tag to pick the matching callback. A successful delete does not reload
 * the list; it only reports the server's message.
 */
package com.lordavo.rccsec.module.purchase.model;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderModelImpl extends BaseComponent implements OrderModel, ApiCallback {

    private OrderCallback callback;

    public OrderModelImpl(OrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deleteOrder(int id) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "delete_order");
        // The second argument is always an empty string.
        apiManager.deleteOrder(id, "", extras, this);
    }

    @Override
    public void loadOrderList() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "order_list");
        apiManager.getOrderList(extras, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        // The switch depends on the http_key entry, which both request methods always set.
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "order_list":
                List<RccOrder> rccOrderList = (List<RccOrder>) response;
                callback.onOrderList(rccOrderList);
                break;
            case "delete_order":
                // For a delete, the response is expected to be a String message and is cast
                // directly.
                String message = (String) response;
                callback.onDeleteSuccess(message);
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "order_list":
                callback.onOrderListFailed();
                break;
            case "delete_order":
                // The delete failure message is the raw exception data, with no ErrorMessages
                // fallback, so it can be empty.
                callback.onDeleteFailed(exception.getData());
                break;
        }
    }
}
