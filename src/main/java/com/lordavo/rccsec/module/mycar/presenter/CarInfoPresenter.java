/*
 * Forwards plate updates and info loads to the car info model and turns its callbacks into
 * StatusView calls. These calls are skipped when no view is attached.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.model.CarInfoModel;
import com.lordavo.rccsec.module.mycar.model.CarInfoModelImpl;
import com.lordavo.rccsec.module.mycar.view.StatusView;

import java.util.List;

/**
 * Passes car info updates and loads to CarInfoModelImpl and reports the outcome to StatusView.
 */
public class CarInfoPresenter extends BasePresenter<StatusView> implements CarInfoModel.CarInfoCallback {

    /**
     * Built with this presenter as its callback when the presenter is created.
     */
    private CarInfoModel carInfoModel = new CarInfoModelImpl(this);

    public void updateCarInfo(String carLicense){
        carInfoModel.updateCarInfo(carLicense);
    }

    /**
     * tips is handed to the model, which reports back through onCarInfoLoaded; the view is then
     * told to refresh its status.
     */
    public void fetchCarInfo(List<RemindTips> tips){
        carInfoModel.fetchCarInfo(tips);
    }

    /**
     * This presenter shows no loading indicator, so failure only shows the message.
     */
    @Override
    public void onUpdateFailed(String msg) {
        if(isViewAttached()&&getView()!=null){
            getView().showMessage(msg);
        }
    }

    @Override
    public void onCarInfoLoaded() {
        if(isViewAttached()&&getView()!=null){
            getView().refreshStatus();
        }
    }
}
