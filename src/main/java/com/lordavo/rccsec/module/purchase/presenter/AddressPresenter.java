/*
 * Presenter for the receiver address screen. Each public method shows a loading indicator and
 * hands the request to an AddressModelImpl, which reports back through the AddressCallback
 * methods. Those callbacks hide the indicator and update the view only while it is still attached,
 * so a late result is dropped. The public methods call getView() without that check, so they need
 * an attached view.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.order.view.ReceiverAddrView;
import com.lordavo.rccsec.module.purchase.model.AddressModel;
import com.lordavo.rccsec.module.purchase.model.AddressModelImpl;

import java.util.List;

public class AddressPresenter extends BasePresenter<ReceiverAddrView> implements AddressModel
        .AddressCallback {

    private AddressModel model;

    public AddressPresenter() {
        // The model gets this presenter as its callback, so the results come back to the overrides
        // below.
        this.model = new AddressModelImpl(this);
    }

    /**
     * 装载
     */
    public void loadAddresses() {
        getView().showLoading();
        model.loadAddressList();
    }

    public void selectAddress(int addressId) {
        getView().showLoading();
        model.deleteAddress(addressId);
    }

    public void submitAddress(int addressId, String consignee, String phone, String address,
                              int status, int positive) {
        getView().showLoading();
        model.updateAddress(addressId, consignee, address, phone, status, positive);
    }

    @Override
    public void onAddressList(List<RccReceiverAddr> addrs) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showReceiverAddrs(addrs);
        }
    }

    @Override
    public void onAddressChanged() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // After any change, the screen shows its empty state rather than a new list. A fresh
            // list needs another loadAddresses call.
            getView().showAddressEmpty();
        }
    }

    @Override
    public void onAddressFailed() {
        if (isViewAttached() && getView() != null) {
            // Failure only hides the indicator and shows no message.
            getView().hideLoading();
        }
    }
}
