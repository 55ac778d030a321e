/*
 * Contract for validating and saving one receiver address, with validation problems and save
 * outcomes reported through a callback.
 */
package com.lordavo.rccsec.module.purchase.model;

public interface AddressEditModel {

    void saveAddress(String name, String phone, String address, int id, boolean isChecked, boolean isNew);

    interface AddressEditCallback {

        void onAddressInvalid(String message);

        void onSaveResult(String message);
    }
}
