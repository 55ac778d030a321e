/*
 * Passes an address form's values to the model and shows the outcome on the view. saveAddress
 * shows loading and hands the fields over. The model then answers with either onAddressInvalid or
 * onSaveResult, and either one hides the loading before showing its message. Results that arrive
 * after the view detaches are dropped.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.order.view.AddressFormView;
import com.lordavo.rccsec.module.purchase.model.AddressEditModel;
import com.lordavo.rccsec.module.purchase.model.AddressEditModelImpl;

/**
 * Drives AddressEditModel for an AddressFormView.
 */
public class AddressEditPresenter extends BasePresenter<AddressFormView> implements
        AddressEditModel.AddressEditCallback {

    private AddressEditModel model;

    public AddressEditPresenter() {
        this.model = new AddressEditModelImpl(this);
    }

    /**
     * 保存地址
     */
    public void saveAddress(String consignee, String phone, String address,
                            int position, boolean isChecked, boolean isAsyn) {
        // All form fields, the checked flag and isAsyn pass unchanged to saveAddress.
        getView().showLoading();
        // getView is used without a check here, so call this only while a view is attached.
        model.saveAddress(consignee, phone, address, position, isChecked, isAsyn);
    }

    @Override
    public void onAddressInvalid(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAddressInvalid(msg);
        }
    }

    @Override
    public void onSaveResult(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showSaveResult(msg);
        }
    }
}
