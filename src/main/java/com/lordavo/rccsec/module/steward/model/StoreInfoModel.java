/*
 * Sends two service-store requests through apiManager, tagging each with an "http_key" so the
 * shared onSuccess can tell their replies apart. Only the store_info reply reaches the presenter,
 * as a CarServiceStore.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarServiceStore;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class StoreInfoModel extends BaseComponent implements ServiceStoreModel,ApiCallback {

    private ServiceStoreListener presenter;

    public  StoreInfoModel(ServiceStoreListener presenter){
        this.presenter = presenter;
    }

    @Override
    public void requestInsuranceCall(String phone) {
        Map map = new HashMap();
        map.put("http_key", "insurance_call");
        apiManager.insuranceCall(phone,map,this);
    }

    @Override
    public void requestStoreInfo() {
        Map map = new HashMap();
        map.put("http_key", "store_info");
        apiManager.getStoreInfo(map,this);
    }

    @Override
    public void onSuccess(Map map, Object data) {
        String key = (String) map.get("http_key");
        switch (key) {
            case "store_info":
                presenter.onStoreLoaded((CarServiceStore) data);
                break;
            // The insurance call reply is accepted silently. The presenter gets no signal for it
            // or for any failure.
            case "insurance_call":
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {

    }
}
