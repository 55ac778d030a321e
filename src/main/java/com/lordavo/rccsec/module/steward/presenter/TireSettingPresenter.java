/*
 * Presents tire settings. ITireSettingModelImpl receives this presenter as its
 * TireSettingListener. checkSetting asks the model to show a submit dialog, saveSetting submits
 * the values, and cancelSetting requests the current settings. Loaded settings and save errors
 * reach the TireSettingView only while a view is attached. No loading state is used.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.TireSettingParam;
import com.lordavo.rccsec.module.steward.model.ITireSettingModel;
import com.lordavo.rccsec.module.steward.model.ITireSettingModelImpl;
import com.lordavo.rccsec.module.subscribe.view.TireSettingView;

/**
 * 胎压设置
 */

public class TireSettingPresenter extends BasePresenter<TireSettingView>
        implements TireSettingListener {

    private ITireSettingModel tireSettingModel;

    public TireSettingPresenter(Context context) {
        tireSettingModel = new ITireSettingModelImpl(context, this);
    }

    @Override
    public void onSaveError() {
        // A save error is shown without any message text, since the callback carries none.
        if (getView() != null && isViewAttached()) {
            getView().showSaveError();
        }
    }

    @Override
    public void onSettingLoaded(TireSettingParam settings) {
        if (getView() != null && isViewAttached()) {
            getView().showTireSetting(settings);
        }
    }

    /**
     * Passes the array and index to submitTireSettings unchanged; any error comes back as
     * onSaveError.
     */
    public void saveSetting(float[] data, int index) {
        tireSettingModel.submitTireSettings(data, index);
    }

    /**
     * Takes the same arguments as saveSetting but only asks the model to show its submit dialog.
     */
    public void checkSetting(float[] data, int index) {
        tireSettingModel.showSubmitDialog(data, index);
    }

    /**
     * Loads the current settings through the model's requestTireSettings.
     */
    public void cancelSetting() {
        tireSettingModel.requestTireSettings();
    }
}
