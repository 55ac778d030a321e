/*
 * Shows the loading indicator, asks ErrorCodeModel for the codes, and ends the indicator when
 * either callback arrives. On failure the view only loses its indicator and receives no message.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.ErrorCode;
import com.lordavo.rccsec.module.mycar.model.ErrorCodeModel;
import com.lordavo.rccsec.module.mycar.view.ErrorCodeView;

import java.util.List;

/**
 * Loads error codes through ErrorCodeModel and shows them on ErrorCodeView.
 */
public class ErrorCodePresenter extends BasePresenter<ErrorCodeView> implements ErrorCodeModel.ErrorCodeCallback{

    private ErrorCodeModel errorModel = new ErrorCodeModel(this);

    public void loadErrorCodes(){
        // getView() is unguarded, so call this only while a view is attached.
        getView().showLoading();
        errorModel.queryErrorCodes();
    }

    @Override
    public void onErrorCodesLoaded(List<ErrorCode> data) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showErrorCodes(data);
        }
    }

    @Override
    public void onLoadFailed() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
        }
    }
}
