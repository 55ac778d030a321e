/*
 * Forwards mileage and device id requests from a MileageSetView to MileageModel and hands each
 * asynchronous result back to the view. The model is built with this presenter as its
 * MileageCallback, so every request's answer arrives through one of the four overrides, and each
 * override passes its string through unchanged.
 */
package com.lordavo.rccsec.module.purchase.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.order.view.MileageSetView;
import com.lordavo.rccsec.module.purchase.model.MileageModel;
import com.lordavo.rccsec.module.purchase.model.MileageCallback;

/**
 * Only getView() != null is checked in callbacks, not isViewAttached().
 */
public class MileageSetPresenter extends BasePresenter<MileageSetView> implements MileageCallback {

    private MileageModel model;

    public MileageSetPresenter() {
        // Passing this makes this presenter the receiver of the model's results.
        model = new MileageModel(this);
    }

    /**
     * 载入里程
     */
    public void loadMileage() {
        // Results come back through onMileageLoaded or onMileageError.
        model.loadObdInfo();
    }

    /**
     * 载入设备ID
     */
    public void loadDeviceId() {
        // Requests the device id. The answer reaches the view through showDeviceId.
        model.loadDeviceId();
    }

    /**
     * 设置里程
     */
    public void setMileage(String deviceId, String mileage) {
        // deviceId and mileage go to setMileage in that order. The reply arrives in onMileageSet.
        model.setMileage(deviceId, mileage);
    }


    /**
     * The error string is shown as it arrives, and nothing on this path hides loading.
     */
    @Override
    public void onMileageError(String msg) {
        if (getView() != null)
            getView().showMileageError(msg);
    }

    @Override
    public void onMileageLoaded(String rspData) {
        if (getView() != null)
            getView().showMileage(rspData);
    }

    @Override
    public void onDeviceId(String msg) {
        if (getView() != null)
            getView().showDeviceId(msg);
    }

    @Override
    public void onMileageSet(String rspData) {
        if (getView() != null)
            getView().showMileageSet(rspData);
    }
}
