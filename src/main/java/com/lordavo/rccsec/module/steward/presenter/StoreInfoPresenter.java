/*
 * Owns a StoreInfoModel, built with this object as the listener. loadServiceStore and reportCall
 * go down to the model, and a loaded store comes back through onStoreLoaded to the view's
 * showSelectedStore. That happens only while a view is attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.module.steward.model.ServiceStoreModel;
import com.lordavo.rccsec.module.steward.model.StoreInfoModel;
import com.lordavo.rccsec.module.subscribe.view.StoreSelectView;

/**
 * Forwards a loaded store to a StoreSelectView. There is no failure callback.
 */
public class StoreInfoPresenter extends BasePresenter<StoreSelectView>
        implements ServiceStoreModel.ServiceStoreListener {

    private ServiceStoreModel storeModel;

    public StoreInfoPresenter() {
        // Only this line names the concrete model; the rest of the class uses the
        // ServiceStoreModel type.
        storeModel = new StoreInfoModel(this);
    }

    @Override
    public void onStoreLoaded(CarServiceStore store) {
        if (isViewAttached() && getView() != null) {
            getView().showSelectedStore(store);
        }
    }

    /**
     * Reports a dialled number: the string passes to requestInsuranceCall unchanged.
     */
    public void reportCall(String phone) {
        storeModel.requestInsuranceCall(phone);
    }

    /**
     * Loads the user's store through the model's requestStoreInfo.
     */
    public void loadServiceStore() {
        storeModel.requestStoreInfo();
    }
}
