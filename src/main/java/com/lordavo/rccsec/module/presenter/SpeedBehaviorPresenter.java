/*
 * Queries over-speed and driving behavior records for an OverSpeedView through one AlarmModel,
 * built with this presenter as its callback. Each query method passes its arguments to a single
 * model request. Results come back through the SpeedBehaviorCallback methods, which update the
 * view only while it is set and attached.
 */
package com.lordavo.rccsec.module.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SpeedBehavior;
import com.lordavo.rccsec.bean.UBIOverSpeedData;
import com.lordavo.rccsec.module.application.model.AlarmModel;
import com.lordavo.rccsec.module.view.OverSpeedView;

import java.util.List;

/**
 * 超速与驾驶行为
 */
public class SpeedBehaviorPresenter extends BasePresenter<OverSpeedView> implements SpeedBehaviorCallback {
    private AlarmModel speedModel;

    public SpeedBehaviorPresenter(Context context) {
        speedModel = new AlarmModel(context, this);
    }

    @Override
    public void showOverSpeedData(List<UBIOverSpeedData> overSpeedList) {
        if (getView() != null && isViewAttached()) {
            getView().onOverSpeedLoaded(overSpeedList);
        }
    }

    @Override
    public void showSpeedBehaviors(List<SpeedBehavior> speedBehaviors) {
        if (getView() != null && isViewAttached()) {
            getView().onSpeedBehaviorLoaded(speedBehaviors);
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (getView() != null && isViewAttached()) {
            getView().onError(errorMsg);
        }
    }

    /**
     * This presenter has only one empty signal, and it maps that signal to the view's over-speed
     * empty state.
     */
    @Override
    public void onDataEmpty() {
        if (getView() != null && isViewAttached()) {
            getView().onOverSpeedEmpty();
        }
    }

    /**
     * Passes the car id string and the paging values to the model's requestAccOffAlarm.
     */
    public void queryOverSpeed(String carId, int page, int pageSize) {
        speedModel.requestAccOffAlarm(carId, page, pageSize);
    }

    /**
     * Passes the same arguments to the model's requestAccOnAlarm.
     */
    public void querySpeedBehavior(String carId, int page, int pageSize) {
        speedModel.requestAccOnAlarm(carId, page, pageSize);
    }

    /**
     * 行为汇总
     * @param carId
     * @param page
     * @param pageSize
     */
    public void queryBehaviorSummary( int carId, int page, int pageSize) {
        // Unlike the other queries, this one takes the car id as an int, and passes it to
        // requestMediaList.
        speedModel.requestMediaList(carId,page,pageSize);
    }
    /**
     * Adds an alarm value to the paging arguments and passes all of them unchanged to
     * requestOverSpeedAlarm.
     */
    public void queryOverSpeedDetail(String carId, int pageNum, int pageSize,int alarm) {
        speedModel.requestOverSpeedAlarm(carId, pageNum, pageSize,alarm);
    }
    /**
     * Passes the car id and paging values to requestShakeAlarm.
     */
    public void queryOverSpeedCount(String carId, int pageNum,int pageSize) {
        speedModel.requestShakeAlarm(carId, pageNum, pageSize);
    }
}
