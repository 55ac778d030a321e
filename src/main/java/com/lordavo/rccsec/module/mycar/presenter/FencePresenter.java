/*
 * Keeps no fence state itself: every request goes to FenceModel. Each of the three callbacks hides
 * the loading indicator and then shows the switch state, the success or the failure on an attached
 * view.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.FenceContract;
import com.lordavo.rccsec.module.mycar.model.FenceModel;
import com.lordavo.rccsec.module.mycar.view.FenceView;

/**
 * Runs fence operations through FenceModel and shows their outcome in FenceView's loading,
 * result and switch state.
 */
public class FencePresenter extends BasePresenter<FenceView> implements FenceContract.FenceCallback {

    /**
     * Built with this presenter as its callback at construction.
     */
    private FenceContract fenceModel = new FenceModel(this);

    /**
     * Call only while a view is attached. The loading shown here is hidden by one of the fence
     * callbacks.
     */
    public void cancelFence(){
        getView().showLoading();
        fenceModel.cancelFence();
    }

    /**
     * No loading indicator is shown here, although onFenceStatus still hides one.
     */
    public void queryFenceStatus(){
        fenceModel.queryFenceStatus();
    }

    /**
     * The km value is passed to setFence unchanged.
     */
    public void setFence(int km){
        // Like cancelFence, this calls getView without the attachment check the callbacks make, so
        // a view must be attached.
        getView().showLoading();
        fenceModel.setFence(km);
    }

    @Override
    public void onFenceStatus(boolean enable) {
        // Callbacks do nothing at all when no view is attached, the hiding of the loading
        // indicator included.
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showSwitchStatus(enable);
        }
    }

    @Override
    public void onFenceOperationSucceeded() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showFenceSucceeded();
        }
    }

    @Override
    public void onFenceOperationFailed() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showFenceFailed();
        }
    }
}
