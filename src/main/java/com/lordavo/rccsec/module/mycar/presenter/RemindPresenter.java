/*
 * Sends reminder tips and a VIN to RemindModel. When the model reports completion, it tells an
 * attached ReadyView that it is ready.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindTips;
import com.lordavo.rccsec.module.mycar.model.RemindContract;
import com.lordavo.rccsec.module.mycar.model.RemindModel;
import com.lordavo.rccsec.module.mycar.view.ReadyView;

import java.util.List;

public class RemindPresenter extends BasePresenter<ReadyView> implements RemindContract.RemindCallback {

    private RemindContract remindModel;

    public RemindPresenter(Context context){
        remindModel = new RemindModel(context,this);
    }

    public void loadReminds(List<RemindTips> data, String vin){
        // The list is handed over as given, and the completion callback carries no data back.
        remindModel.queryReminders(data, vin);
    }

    @Override
    public void onRemindersLoaded() {
        if(isViewAttached()){
            if (getView() != null) {
                getView().onReady();
            }
        }
    }
}
