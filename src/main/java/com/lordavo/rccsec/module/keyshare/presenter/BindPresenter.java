/*
 * Drives the bound-device list screen: each public request shows the view's loading indicator and
 * hands the work to the model. The model answers later through one of the callback methods, which
 * hides the indicator and passes the list, message or result on to the view. Callbacks do nothing
 * when no view is attached, so a reply that arrives after detach is dropped.
 */
package com.lordavo.rccsec.module.keyshare.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.module.keyshare.model.BindModel;
import com.lordavo.rccsec.module.keyshare.model.impl.BindModelImpl;
import com.lordavo.rccsec.module.keyshare.view.BindListView;

import java.util.List;

/**
 * Presenter that relays BindModel callbacks to a BindListView; the model is built with this presenter
 * as its callback, so results return through the methods below.
 */
public class BindPresenter extends BasePresenter<BindListView>
        implements BindModel.BindCallback {
    /**
     * Created in the constructor and used by every request method below.
     */
    private BindModel model;

    public BindPresenter() {
        model = new BindModelImpl(this);
    }

    @Override
    public void showBluetoothBindList(List<BindBlueToothListRsp.BoundBlueToothListBean> boundBlueToothList) {
        // Both the null check and the attach check must pass. Otherwise the list is discarded and
        // no view is touched.
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
            getView().showBoundBluetoothList(boundBlueToothList);
        }
    }

    @Override
    public void showMobileBindList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobileList) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
            getView().showBoundMobileList(boundMobileList);
        }
    }

    @Override
    public void onSmsCodeSent() {
        // Unlike the other callbacks here, this one checks only the attach state before using
        // getView().
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showSmsCodeSent();
        }
    }

    @Override
    public void showMessage(String message) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
            getView().showTipMessage(message);
        }
    }

    @Override
    public void onUnbindSuccess() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
            getView().showUnbindSuccess();
        }
    }

    /**
     * getView() is used here without the attach check, so call this only while a view is attached.
     * The indicator stays up until one of the callbacks above hides it.
     */
    public void loadBoundBluetooth() {
        getView().showLoading();
        model.loadBluetoothBindList();
    }

    public void loadBoundMobiles() {
        getView().showLoading();
        model.loadMobileBindList();
    }

    public void unbindBluetooth(String mac, String code) {
        getView().showLoading();
        model.unbindBluetooth(mac, code);
    }

    public void unbindMobile(String mobile) {
        getView().showLoading();
        model.unbindMobile(mobile);
    }

    public void requestSmsCode() {
        getView().showLoading();
        model.requestSmsCode();
    }
}
