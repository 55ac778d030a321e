package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.CarMenuModel;
import com.lordavo.rccsec.module.mycar.model.CarMenuModelImpl;
import com.lordavo.rccsec.module.mycar.view.CheckView;

/**
 * Starts a check through CarMenuModelImpl and reports its progress, start and end to the
 * CheckView.
 */
public class CarDetectionPresenter extends BasePresenter<CheckView> implements CarMenuModel.CarMenuCallback {

    private CarMenuModel obdModel = new CarMenuModelImpl(this);

    @Override
    public void showCount(int count) {
        if(isViewAttached()&&getView()!=null){
            getView().showCheckProgress(count);
        }
    }

    /**
     * The count is passed to the model unchanged. Progress comes back through showCount.
     */
    public void startObd(int count){
        obdModel.onMenuClick(count);
    }

    @Override
    public void onOneKeyCall() {
        if(isViewAttached()&&getView()!=null){
            getView().onCheckStart();
        }
    }

    /**
     * showDetecting is the callback that ends the check on the view.
     */
    @Override
    public void showDetecting() {
        if(isViewAttached()&&getView()!=null){
            getView().onCheckEnd();
        }
    }
}
