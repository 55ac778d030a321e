package com.lordavo.rccsec.module.purchase.model;

public interface ObdView {

    void onMileageLoaded(String mileage);

    void onMileageSet(String orderId);

    void onMileageError(String msg);

    void onDeviceId(String deviceId);
}
