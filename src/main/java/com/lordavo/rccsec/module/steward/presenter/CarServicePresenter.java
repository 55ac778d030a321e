/*
 * Presents car service store information. CarServiceModelImpl receives this presenter as its
 * CarServiceListener. loadCarServices and cancelCarServices only call into the model, and the
 * model reports back through onCarServiceLoaded or onCarServiceFailed. Each of these callbacks
 * reaches the StoreDetailView only while a view is present and attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.module.steward.model.ISubscribeModel;
import com.lordavo.rccsec.module.steward.model.CarServiceModelImpl;
import com.lordavo.rccsec.module.subscribe.view.StoreDetailView;

/**
 * 车辆服务界面
 */

public class CarServicePresenter extends BasePresenter<StoreDetailView>
        implements CarServiceListener {

    private ISubscribeModel carServiceModel;

    public CarServicePresenter(Context context) {
        carServiceModel = new CarServiceModelImpl(context, this);
    }

    @Override
    public void onCarServiceLoaded(CarServiceStore store) {
        // Both checks must pass before the result reaches the view; otherwise the result is
        // discarded.
        if (getView() != null && isViewAttached()) {
            getView().showStore(store);
        }
    }

    @Override
    public void onCarServiceFailed() {
        if (getView() != null && isViewAttached()) {
            getView().showStoreError();
        }
    }

    /**
     * Shows no loading state. The result arrives only through the two listener callbacks.
     */
    public void loadCarServices() {
        carServiceModel.loadStoreInfo();
    }

    /**
     * Delegates to the model's openSubscribe and does not touch the view.
     */
    public void cancelCarServices() {
        carServiceModel.openSubscribe();
    }
}
