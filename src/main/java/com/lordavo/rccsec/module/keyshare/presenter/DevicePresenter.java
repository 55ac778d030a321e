/*
 * Fetches a device's GPS position for a DeviceGpsView. loadDeviceGps asks DeviceGpsModel for the
 * location, and the model's reply comes back through showGps, which forwards it to the view. Most
 * other callbacks of the shared settings contract only hide the view's loading indicator, so their
 * payloads are ignored here. Each callback that calls the view first checks that a view is present
 * and attached.
 */
package com.lordavo.rccsec.module.keyshare.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keybind.DeviceSettingContract;
import com.lordavo.rccsec.module.keybind.impl.DeviceGpsModel;
import com.lordavo.rccsec.module.keyshare.view.DeviceGpsView;

import java.util.List;

/**
 * Presenter for the GPS screen; it implements DeviceSettingView so that DeviceGpsModel
 * can report back to it.
 */
public class DevicePresenter extends BasePresenter<DeviceGpsView>
        implements DeviceSettingContract.DeviceSettingView {
    /**
     * The presenter passes itself to the model, so results come back through the callback methods
     * below rather than as return values.
     */
    private final DeviceSettingContract model;

    public DevicePresenter() {
        model = new DeviceGpsModel(this);
    }

    @Override
    public void showFirmwareVersion(UpdateInfo info) {
        if (getView() != null && isViewAttached()) {

        }
    }

    @Override
    public void onMobileBound() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onActionKeyDone() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onActionKeyFailed(String message) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void showGps(DeviceGps.DeviceGpsBean deviceGps) {
        // Unlike its neighbours, this callback does not call hideLoading. loadDeviceGps never
        // shows the indicator, so there is none to hide for this request.
        if (getView() != null && isViewAttached()) {
            getView().showDeviceGps(deviceGps);
        }
    }

    @Override
    public void onGpsFailed() {

    }

    @Override
    public void onSmsCodeReceived() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onSmsCodeFailed() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void showBluetoothBindList(List<BindBlueToothListRsp.BoundBlueToothListBean> boundBlueToothList) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void showMobileBindList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobileList) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onMobileBindFailed(String message) {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onRequestFailed() {
        if (getView() != null && isViewAttached()) {
            getView().hideLoading();
        }
    }

    /**
     * No view method is called here, so this can run before a view attaches. The position reaches
     * a view only if one is attached when showGps runs.
     */
    public void loadDeviceGps() {
        model.loadGps();
    }
}
