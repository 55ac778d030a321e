/*
 * Presents live tire sensor readings. TirePressureModelImpl receives this presenter as its
 * TirePressureView. startSensor calls the model's requestSensorChange, and the model then pushes
 * position, pressure, temperature, voltage, level and state updates through the callbacks. Each
 * callback maps to a differently named SensorDataView method while a view is attached. onFail
 * clears the shown values.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.TirePressureContract;
import com.lordavo.rccsec.module.steward.model.TirePressureModelImpl;
import com.lordavo.rccsec.module.subscribe.view.SensorDataView;

public class SensorPresenter extends BasePresenter<SensorDataView>
        implements TirePressureContract.TirePressureView {

    private TirePressureContract sensorModel;

    public SensorPresenter(Context context) {
        sensorModel = new TirePressureModelImpl(context, this);
    }

    /**
     * Maps a sensor-change id to the view's tire position.
     */
    @Override
    public void showSensorChange(int id) {
        if (isViewAttached() && getView() != null) {
            getView().setTirePosition(id);
        }
    }

    /**
     * Pressure and its id are forwarded unchanged, and so are volt and id in showVoltage.
     */
    @Override
    public void showPressure(float pressure, int id) {
        if (isViewAttached() && getView() != null) {
            getView().showPressureValue(pressure, id);
        }
    }

    /**
     * Temperature carries no id, unlike pressure and voltage.
     */
    @Override
    public void showTemperature(int temp) {
        if (isViewAttached() && getView() != null) {
            getView().showTemperature(temp);
        }
    }

    @Override
    public void showVoltage(double volt, int id) {
        if (isViewAttached() && getView() != null) {
            getView().showVoltage(volt, id);
        }
    }

    /**
     * Starts model updates without a loading state; stopSensor is its counterpart.
     */
    public void startSensor() {
        sensorModel.requestSensorChange();
    }

    /**
     * The status level is shown through the view's setSpeed.
     */
    @Override
    public void showStatus(int level) {
        if (isViewAttached() && getView() != null) {
            getView().setSpeed(level);
        }
    }

    /**
     * Stopping delegates to the model's stopRefresh.
     */
    public void stopSensor() {
        sensorModel.stopRefresh();
    }

    @Override
    public void onFail() {
        // A failure resets the displayed values instead of showing a message.
        if (isViewAttached() && getView() != null) {
            getView().clearValues();
        }
    }

    @Override
    public void showSensorState(int id) {
        // Maps a sensor state id to the view's setStatus.
        if (isViewAttached() && getView() != null) {
            getView().setStatus(id);
        }
    }
}
