/*
 * Drives a PushSettingView through one SettingMessageModelImpl, which the constructor builds with
 * this presenter as its callback. The load and save methods pass straight through to the model,
 * and answers come back through the DeviceSettingCallback methods. Only showDeviceSetting and
 * showPushConfig reach the view, and only while it is set and attached. The failure and saved
 * callbacks only write a debug log under the "method" tag.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;
import android.util.Log;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.module.application.model.SettingMessageModelImpl;
import com.lordavo.rccsec.module.view.PushSettingView;

/**
 * 设备设置
 */
public class DeviceSettingPresenter extends BasePresenter<PushSettingView> implements DeviceSettingCallback {
    private final SettingMessageModelImpl deviceSettingModel;

    public DeviceSettingPresenter(Context context) {
        Log.d("method", "ISettingMessagePresenterImpl: ");
        deviceSettingModel = new SettingMessageModelImpl(context, this);
    }

    @Override
    public void showDeviceSetting(DeviceSetting deviceSetting) {
        Log.d("method", "getSettingMessageSuccess: ");
        if (getView() != null && isViewAttached()) {
            getView().onDeviceSettingLoaded(deviceSetting);
        }

    }

    /**
     * A failed load is only logged. The view gets no notice, so any loading state it shows is left
     * as it is.
     */
    @Override
    public void onLoadFailed() {
        Log.d("method", "requestFail: ");
    }

    @Override
    public void onSettingSaved() {
        Log.d("method", "setDeviceSettingSuccess: ");
    }

    @Override
    public void onSettingSaveFailed() {
        Log.d("method", "setDeviceSettingFail: ");
    }

    @Override
    public void onPushConfigSaved() {
        Log.d("method", "setNewPushConfigSuccess: ");
    }

    @Override
    public void showPushConfig(PushConfigRsp pushConfigRsp) {
        Log.d("method", "getNewPushConfigSuccess: ");
        if (getView() != null && isViewAttached()) {
            getView().onPushConfigSettled(pushConfigRsp);
        }
    }

    /**
     * Passes the car id to the model's requestDeviceSetting. This presenter shows a loaded setting
     * through showDeviceSetting.
     */
    public void loadDeviceSetting(int carId) {
        Log.d("method", "getDeviceSetting: ");
        deviceSettingModel.requestDeviceSetting(carId);
    }

    /**
     * Starts the model's requestNewPushConfig. This presenter shows the loaded configuration
     * through showPushConfig.
     */
    public void loadSettingMessage() {
        deviceSettingModel.requestNewPushConfig();
    }

    /**
     * Passes the six values to the model's updateNewPushConfig unchanged and in the same order.
     * Nothing is checked here, so timeoutStart and timeoutEnd go through as given.
     */
    public void saveDeviceSetting(int accSwitch, boolean alarmSwitch,
                                  boolean offSwitch, boolean SoundSwitch, int timeoutStart, int timeoutEnd) {
        Log.d("method", "setDeviceSetting: ");
        deviceSettingModel.updateNewPushConfig(accSwitch, alarmSwitch, offSwitch, SoundSwitch, timeoutStart, timeoutEnd);
    }

    /**
     * Passes all twenty switches to the model's updatePushSwitches in parameter order. Keep that
     * order in line with the model method: every argument is a boolean, so two swapped switches
     * would still compile.
     */
    public void savePushConfig(boolean driveSwitch, boolean smartAlarmSwitch, boolean brokenSwitch,
                               boolean tiredSwitch, boolean overSpeedSwitch, boolean drivingBehaviorSwitch,
                               boolean drivingHabitSwitch, boolean lowBurnSwitch, boolean powerOnSwitch,
                               boolean offSwitch, boolean illegalSwitch, boolean urgentCallSwitch,
                               boolean annualSwitch, boolean trafficSwitch, boolean drivingSmartSwitch,
                               boolean accelerSwitch, boolean unisonSwitch, boolean drivingMannerSwitch,
                               boolean auditSwitch, boolean scoreSwitch) {

        Log.d("method", "setNewPushConfig: ");
        deviceSettingModel.updatePushSwitches(driveSwitch, smartAlarmSwitch, brokenSwitch, tiredSwitch,
                overSpeedSwitch, drivingBehaviorSwitch, drivingHabitSwitch, lowBurnSwitch, powerOnSwitch, offSwitch, illegalSwitch,
                urgentCallSwitch, annualSwitch, trafficSwitch, drivingSmartSwitch, accelerSwitch, unisonSwitch, drivingMannerSwitch,
                auditSwitch, scoreSwitch);
    }
}
