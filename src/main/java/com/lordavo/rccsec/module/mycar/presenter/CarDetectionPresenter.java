/*
 * Forwards menu clicks to the car menu model and relays its three callbacks to CheckView. Each
 * callback does nothing when no view is attached.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.CarMenuModel;
import com.lordavo.rccsec.module.mycar.model.CarMenuModelImpl;
import com.lordavo.rccsec.module.mycar.view.CheckView;

/**
 * Passes button clicks to CarMenuModelImpl and reports the call prompt, the scan start and the
 * health score to the CheckView.
 */
public class CarDetectionPresenter extends BasePresenter<CheckView> implements CarMenuModel.CarMenuCallback {

    /**
     * Created with this presenter as its callback, so the model's results come back through the
     * methods below.
     */
    private CarMenuModel carMenuModel = new CarMenuModelImpl(this);

    @Override
    public void showCount(int count) {
        if(isViewAttached()&&getView()!=null){
            // The count from the model is shown as the score.
            getView().showScore(count);
        }
    }

    /**
     * The view id is passed to the model unchanged. The score comes back through showCount.
     */
    public void onMenuClick(int viewId){
        carMenuModel.onMenuClick(viewId);
    }

    @Override
    public void onOneKeyCall() {
        if(isViewAttached()&&getView()!=null){
            getView().showCallPrompt();
        }
    }

    /**
     * showDetecting is the callback that starts the scan on the view.
     */
    @Override
    public void showDetecting() {
        if(isViewAttached()&&getView()!=null){
            getView().startDetecting();
        }
    }
}
