/*
 * Starts a vehicle data query and passes the gauge results on to the view. loadCarData only
 * triggers the model and shows no loading indicator. The answer comes back through
 * onGaugesUpdated, which shows the car's brand, series, model and plate and then starts four
 * rotate animations that the model built.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.view.animation.RotateAnimation;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.module.mycar.view.MyCarView;
import com.lordavo.rccsec.module.mycar.model.ObdContract;
import com.lordavo.rccsec.module.mycar.model.ObdModel;

/**
 * Presenter for the car screen; it receives model results through ObdContract.ObdCallback and
 * forwards them to MyCarView.
 */
public class RealTimeStatusPresenter extends BasePresenter<MyCarView> implements ObdContract.ObdCallback {
    /**
     * Created with this presenter as its callback, so both callbacks below are answers to
     * queryObd.
     */
    private ObdContract model = new ObdModel(this);

    public void loadCarData() {
        model.queryObd();
    }

    /**
     * Raw OBD results arrive here but are not used; only onGaugesUpdated changes the view.
     */
    @Override
    public void onObdLoaded(CarObd obd) {

    }

    @Override
    public void onGaugesUpdated(String brand, String series, String model, String plate, RotateAnimation rotateAnimation, RotateAnimation rotateAnimation1, RotateAnimation rotateAnimation2, RotateAnimation rotateAnimation3) {
        // Updates are dropped unless a view is attached and non-null.
        if (isViewAttached() && getView() != null) {
            getView().showCarInfo(brand, series, model, plate);

            // The car info is shown before the four animations are started.
            getView().startRotateAnimations(rotateAnimation, rotateAnimation1, rotateAnimation2, rotateAnimation3);
        }
    }
}
