package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.CarServiceStore;

/**
 * 店铺详情的Model接口
 *
 */
public interface ServiceStoreModel {

    void requestStoreInfo();
    /**
     * Reports an insurance call to the given phone number.
     */
    void requestInsuranceCall(String phone);

    /**
     * Delivers a loaded store's info.
     */
    interface ServiceStoreListener {
        void onStoreLoaded(CarServiceStore storeInfo);
    }
}
