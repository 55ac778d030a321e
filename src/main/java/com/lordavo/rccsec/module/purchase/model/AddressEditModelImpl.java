/*
 * Checks the three address fields in order, then sends either an add or an update request. The
 * asynchronous API result is turned into a fixed message for the callback: onSaveResult gets a
 * success text or a failure text, and nothing from the response itself.
 */
package com.lordavo.rccsec.module.purchase.model;

import app.util.StringUtils;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;

import java.util.Map;

public class AddressEditModelImpl extends BaseComponent implements AddressEditModel, ApiCallback {

    private AddressEditCallback callback;

    public AddressEditModelImpl(AddressEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void saveAddress(String name, String phone, String address, int id, boolean isChecked, boolean isNew) {
        // The checks run in the order name, phone, address. Only the first empty field is
        // reported, and no request is sent.
        if (StringUtils.isEmpty(name)) {
            callback.onAddressInvalid("收货人姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            callback.onAddressInvalid("手机号码不能为空");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            callback.onAddressInvalid("收货人地址不能为空");
            return;
        }
        // The value is the inverse of isChecked: true sends 0 and false sends 1.
        int iDefault = !isChecked ? 1 : 0;
        // When isNew is true the add call is used and id is ignored; otherwise id selects the
        // stored address to update. Both calls pass address type 0 and null extras.
        if (isNew) {
            apiManager.addAddress(name, address, phone, iDefault,
                    0, null, this);
        } else {
            apiManager.updateAddress(id, name, address, phone,
                    iDefault, 0, null, this);
        }
    }

    @Override
    public void onSuccess(Map map, Object response) {
        callback.onSaveResult("保存成功");
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        callback.onSaveResult("保存失败");
    }
}
