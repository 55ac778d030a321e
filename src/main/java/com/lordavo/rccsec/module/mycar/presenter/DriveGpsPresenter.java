/*
 * Each query shows the loading indicator first and then hands a time range to the model. The model
 * answers later through one of three HistoryView callbacks. The presenter registers itself as that
 * callback when the field is initialised.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.AutoGpsInfo;
import com.lordavo.rccsec.module.mycar.model.HistoryContract;
import com.lordavo.rccsec.module.mycar.model.HistoryModel;
import com.lordavo.rccsec.module.mycar.view.TrackView;

import java.util.ArrayList;

/**
 * Passes track history requests to HistoryModel and draws, clears or labels the TrackView from
 * its callbacks. Every callback hides the loading indicator.
 */
public class DriveGpsPresenter extends BasePresenter<TrackView> implements HistoryContract.HistoryView {

    /**
     * Created with this during field initialisation, so the model's callback target exists before
     * any query runs.
     */
    private HistoryContract gpsModel = new HistoryModel(this);

    public void queryGpsByTime(long begin, long end){
        // getView() is called here without the attachment check the callbacks use, so queries must
        // only be made while a view is attached.
        getView().showLoading();
        gpsModel.queryHistory(begin, end);
    }

    public void queryGps(String begin, String end){
        getView().showLoading();
        // The string form of the range goes to deleteHistory, and its result still arrives through
        // the callbacks below, which end the indicator.
        gpsModel.deleteHistory(begin, end);
    }

    @Override
    public void showHistory(ArrayList<AutoGpsInfo> result) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().drawTrack(result);
        }
    }

    @Override
    public void showMessage(String msg) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().showTrackDate(msg);
        }
    }

    @Override
    public void showEmpty(){
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().clearTrack();
        }
    }
}
