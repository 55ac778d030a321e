/*
 * Relays between an UpdateView and DeviceInfoModel and keeps no state apart from the model.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.model.DeviceInfoModel;
import com.lordavo.rccsec.module.mycar.model.DeviceInfoContract;
import com.lordavo.rccsec.module.mycar.view.UpdateView;

import java.util.List;

/**
 * Passes the info rows to DeviceInfoModel and notifies UpdateView when the model calls
 * onDeviceInfoLoaded.
 */
public class DeviceInfoPresenter extends BasePresenter<UpdateView> implements DeviceInfoContract.DeviceInfoCallback{

    /**
     * Built with this presenter as its callback. The contract has no failure callback, so
     * onDeviceInfoLoaded is the only way back.
     */
    private DeviceInfoContract deviceInfoModel = new DeviceInfoModel(this);

    public void loadDeviceInfo(List<RemindTips> data){
        deviceInfoModel.loadDeviceInfo(data);
    }

    @Override
    public void onDeviceInfoLoaded() {
        if (isViewAttached() && getView() != null) {
            getView().onUpdateFinished();
        }
    }
}
