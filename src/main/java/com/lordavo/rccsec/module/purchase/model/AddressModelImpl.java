/*
 * Wraps the address list, delete and update requests. Each request carries an http_key tag in its
 * extras map, so the shared success and failure handlers can tell which request finished. A
 * successful delete or update starts a fresh list load, so the callback sees the change through
 * onAddressList rather than through a separate notice.
 */
package com.lordavo.rccsec.module.purchase.model;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccReceiverAddr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressModelImpl extends BaseComponent implements AddressModel, ApiCallback {

    private AddressCallback callback;

    public AddressModelImpl(AddressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deleteAddress(int id) {
        // The extras map travels with the request and comes back as the map argument of onSuccess
        // or onFailure.
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "delete_address");
        apiManager.deleteAddress(id, extras, this);
    }

    @Override
    public void loadAddressList() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "address_list");
        apiManager.getReceiverAddressList(extras, this);
    }

    @Override
    public void updateAddress(int id, String name, String address, String phone, int isDefault, int addrType) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "update_address");
        apiManager.updateAddress(id, name, address, phone, isDefault, addrType, extras, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        // The switch needs an http_key entry, because a switch on a null String throws
        // NullPointerException. Every request sent from this class sets one.
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "address_list":
                List<RccReceiverAddr> addressList = (List<RccReceiverAddr>) response;
                callback.onAddressList(addressList);
                break;
            case "delete_address":
            // Delete and update fall through to a list reload, and the response body is not read.
            case "update_address":
                loadAddressList();
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "address_list":
                callback.onAddressFailed();
                break;
            case "delete_address":
            // A failed delete or update reports onAddressChanged and does not reload the list.
            case "update_address":
                callback.onAddressChanged();
                break;
        }
    }
}
