package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.order.view.OrderActionView;
import com.lordavo.rccsec.module.purchase.model.MileageModel;
import com.lordavo.rccsec.module.purchase.model.ObdView;

/**
 * Only getView() != null is checked in callbacks, not isViewAttached().
 */
public class MileageSetPresenter extends BasePresenter<OrderActionView> implements ObdView {

    private MileageModel model;

    public MileageSetPresenter() {
        model = new MileageModel(this);
    }

    /**
     * 载入联系人
     */
    public void loadContacts() {
        // Results come back through onMileageLoaded or onMileageError.
        model.loadObdInfo();
    }

    /**
     * 清除联系人
     */
    public void clearContacts() {
        // Requests the device id. The answer reaches the view through showOrderId.
        model.loadDeviceId();
    }

    /**
     * 保存联系人
     */
    public void saveContact(String name, String phone) {
        // name and phone go to setMileage in that order. The reply arrives in onMileageSet.
        model.setMileage(name, phone);
    }


    @Override
    public void onMileageError(String msg) {
        if (getView() != null)
            getView().showCancelSuccess(msg);
    }

    @Override
    public void onMileageLoaded(String rspData) {
        if (getView() != null)
            getView().showDeleteSuccess(rspData);
    }

    @Override
    public void onDeviceId(String msg) {
        if (getView() != null)
            getView().showOrderId(msg);
    }

    @Override
    public void onMileageSet(String rspData) {
        if (getView() != null)
            getView().showPayError(rspData);
    }
}
