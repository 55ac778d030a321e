/*
 * Sends a hide-mode request to the model and turns its asynchronous answers into view updates.
 * setHideMode shows loading first. Later, onHideModeChanged or onHideError hides it: the first
 * passes the new mode to the countdown and the second ends the countdown. Both callbacks drop
 * their result when no view is attached.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.HideModeModel;
import com.lordavo.rccsec.module.mycar.model.HideModeModelImpl;
import com.lordavo.rccsec.module.mycar.view.CountdownView;

/**
 * Sets hide mode through HideModeModelImpl and reports the result to the CountdownView.
 */
public class HideModePresenter extends BasePresenter<CountdownView> implements HideModeModel.HideModeCallback {

    /**
     * Built with this presenter as its callback, so results come back through onHideModeChanged
     * and onHideError.
     */
    private HideModeModel hideModeModel = new HideModeModelImpl(this);

    /**
     * Call only while a view is attached. The loading shown here is cleared by onHideModeChanged
     * or onHideError.
     */
    public void setHideMode(boolean enable, int level){
        getView().showLoading();
        hideModeModel.setHideMode(enable, level);
    }

    @Override
    public void onHideError() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().onCountdownEnd();
        }
    }

    @Override
    public void onHideModeChanged(int mode) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            // The mode from the model goes to setCountdown unchanged.
            getView().setCountdown(mode);
        }
    }
}
