/*
 * Links a ToggleView switch to IMaintenceModeImpl: public methods forward VIN setup, dialog
 * results and timer control to the model. The three callbacks set the switch, show a toast or
 * dismiss the dialog on an attached view.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.IMaintenceModeImpl;
import com.lordavo.rccsec.module.mycar.view.ToggleView;

public class MaintenanceModePresenter extends BasePresenter<ToggleView> implements MaintenanceModeView{

    private IMaintenceModeImpl modeModel;

    public MaintenanceModePresenter(Context context){
        modeModel = new IMaintenceModeImpl(context, this);
    }

    public void checkMode(String vin){
        modeModel.initWithVin(vin);
    }

    /**
     * loadMode stops the model's timer and resetMode starts it, so these method names do not
     * describe the calls they make.
     */
    public void loadMode(){
        modeModel.stopTimer();
    }

    public void saveMode(Boolean show, int def){
        modeModel.handleDialogResult(show, def);
    }

    public void resetMode(){
        modeModel.startTimer();
    }

    @Override
    public void showMode(Boolean show) {
        if(getView()!=null&&isViewAttached()){
            getView().setSwitchState(show);
        }
    }

    @Override
    public void showModeError(String msg) {
        if(getView()!=null&&isViewAttached()){
            getView().showToast(msg);
        }
    }

    @Override
    public void showEmpty() {
        if(getView()!=null&&isViewAttached()){
            getView().dismissDialog();
        }
    }
}
