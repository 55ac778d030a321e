/*
 * Presents tire pressure tabs. TirePressureModel receives this presenter as its
 * TireStatusListener. savePressure and loadPressure pass values to the model's changeSensor and
 * checkTirePassword. The model's four status callbacks select, refresh, clear or reset the
 * TabView, and only while a view is attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.TirePressureModel;
import com.lordavo.rccsec.module.subscribe.view.TabView;

public class TirePressurePresenter extends BasePresenter<TabView>
        implements TireStatusListener {

    private TirePressureModel tirePressureModel;

    public TirePressurePresenter(Context context) {
        tirePressureModel = new TirePressureModel(context, this);
    }

    /**
     * The status value is used directly as the tab to select.
     */
    @Override
    public void onStatusLoaded(int status) {
        if (getView() != null && isViewAttached()) {
            getView().selectTab(status);
        }
    }

    /**
     * An empty status refreshes the tabs rather than selecting one.
     */
    @Override
    public void onStatusEmpty() {
        if (getView() != null && isViewAttached()) {
            getView().refreshTab();
        }
    }

    /**
     * An update clears the tabs, and a failure resets them.
     */
    @Override
    public void onStatusUpdated() {
        if (getView() != null && isViewAttached()) {
            getView().clearTabs();
        }
    }

    /**
     * Delegates to the model's changeSensor, passing value and position unchanged.
     */
    public void savePressure(String value, int position) {
        tirePressureModel.changeSensor(value, position);
    }

    /**
     * Delegates to the model's checkTirePassword with the entered value; the outcome arrives
     * through the status callbacks.
     */
    public void loadPressure(String value) {
        tirePressureModel.checkTirePassword(value);
    }

    @Override
    public void onStatusFailed() {
        if (getView() != null && isViewAttached()) {
            getView().resetTabs();
        }
    }
}
