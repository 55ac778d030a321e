/*
 * Contract for listing, deleting and updating the user's receiver addresses. Results arrive
 * asynchronously through AddressCallback rather than as return values.
 */
package com.lordavo.rccsec.module.purchase.model;

import com.lordavo.rccsec.bean.RccReceiverAddr;

import java.util.List;

public interface AddressModel {

    void deleteAddress(int id);

    void loadAddressList();

    void updateAddress(int id, String name, String address, String phone, int isDefault, int addrType);

    interface AddressCallback {

        void onAddressList(List<RccReceiverAddr> addressList);

        void onAddressFailed();

        void onAddressChanged();
    }
}
