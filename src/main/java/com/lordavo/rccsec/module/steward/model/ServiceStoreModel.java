package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.CarServiceStore;

/**
 * 店铺详情的Model接口
 *
 */
public interface ServiceStoreModel {

    void requestStores();
    /**
     * Requests a single store by the given string.
     */
    void requestStore(String store);

    /**
     * Delivers a loaded store's info.
     */
    interface ServiceStoreListener {
        void onStoreLoaded(CarServiceStore storeInfo);
    }
}
