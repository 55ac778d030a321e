/*
 * Requests OBD data through ObdModel and forwards the loaded CarObd to an attached ObdView.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.view.animation.RotateAnimation;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.module.mycar.model.ObdContract;
import com.lordavo.rccsec.module.mycar.model.ObdModel;
import com.lordavo.rccsec.module.mycar.view.ObdView;

public class ObdInfoPresenter extends BasePresenter<ObdView> implements ObdContract.ObdCallback {

    private ObdContract obdInfoModel = new ObdModel(this);

    /**
     * No loading indicator is shown for this request.
     */
    public void loadObdInfo(){
        obdInfoModel.queryObd();
    }

    @Override
    public void onObdLoaded(CarObd obd) {
        if(isViewAttached()&&getView()!=null){
            getView().showObdData(obd);
        }
    }

    /**
     * The gauge texts and rotation animations from the model are received here and ignored, so
     * this callback changes nothing on ObdView.
     */
    @Override
    public void onGaugesUpdated(String text1, String text2, String text3, String text4, RotateAnimation animation1, RotateAnimation animation2, RotateAnimation animation3, RotateAnimation animation4) {

    }
}
