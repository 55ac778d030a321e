/*
 * Connects a RemindView to an alarm message model. The constructor builds the model with this
 * presenter as its callback, and loadReminds starts a request for one alarm type. The model
 * answers through showAlarmMessages or onLoadFailed, and each passes its result to the view only
 * while one is set and attached. release disables the model.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RemindInfo;
import com.lordavo.rccsec.module.application.model.IAlarmMessageListModelImpl;
import com.lordavo.rccsec.module.view.RemindView;

import java.util.List;

/**
 * 消息列表
 */
public class AlarmMessageListPresenter extends BasePresenter<RemindView> implements AlarmMessageListCallback{
    private IAlarmMessageListModelImpl alarmModel;

    public AlarmMessageListPresenter(Context context) {
        alarmModel = new IAlarmMessageListModelImpl(context, this);
    }

    @Override
    public void showAlarmMessages(List<RemindInfo> messages){
        if (getView() != null && isViewAttached()){
            getView().onRemindsLoaded(messages);
        }
    }

    public void loadReminds(String alarmType){
        alarmModel.requestAlarmMessages(alarmType);
    }
    public void release() {
        alarmModel.disable();
    }

    @Override
    public void onLoadFailed(){
        if (getView() != null && isViewAttached()){
            getView().onNoReminds();
        }
    }
}
