package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.model.DeviceInfoModel;
import com.lordavo.rccsec.module.mycar.model.DeviceInfoContract;
import com.lordavo.rccsec.module.mycar.view.UpdateView;

import java.util.List;

/**
 * Passes reminder tips to DeviceInfoModel and notifies UpdateView when the model calls
 * onRemindDone.
 */
public class DeviceInfoPresenter extends BasePresenter<UpdateView> implements DeviceInfoContract.RemindTipsCallback{

    private DeviceInfoContract remindModel = new DeviceInfoModel(this);

    public void loadRemind(List<RemindTips> data){
        remindModel.showRemindTips(data);
    }

    @Override
    public void onRemindDone() {
        if (isViewAttached() && getView() != null) {
            getView().onUpdateFinished();
        }
    }
}
