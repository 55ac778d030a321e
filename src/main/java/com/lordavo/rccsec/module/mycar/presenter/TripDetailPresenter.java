package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.DrivesStatsContract;
import com.lordavo.rccsec.module.mycar.model.DrivesStatsModel;
import com.lordavo.rccsec.module.mycar.view.SensorView;

/**
 * Loads drive statistics for a VIN and fills SensorView from separate callbacks.
 */
public class TripDetailPresenter extends BasePresenter<SensorView> implements DrivesStatsContract.DrivesStatsCallback{

    private DrivesStatsContract tripDetailModel = new DrivesStatsModel(this);

    /**
     * Call only while a view is attached. Loading is hidden only by the chart callback or
     * onLoadFailed, not by the two totals callbacks.
     */
    public void loadTripDetail(String vin){
        getView().showLoading();
        tripDetailModel.queryDrivesForMonth(vin);
    }

    @Override
    public void onTodayTotalsLoaded(String tripKm, String tripStartTime) {
        if(isViewAttached()&&getView()!=null){
            getView().showAccount(tripKm, tripStartTime);
        }
    }

    @Override
    public void onLatestTripLoaded(String tripKm, String tripNum, String tripTime, String tripId, String model) {
        if(isViewAttached()&&getView()!=null){
            getView().showVehicleInfo(tripKm, tripNum, tripTime, tripId, model);
        }
    }

    @Override
    public void onDailyChartLoaded(float[] value, float[] month) {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            // Both arrays are passed to the view unchanged.
            getView().updateSensorData(value, month);
        }
    }

    @Override
    public void onLoadFailed() {
        if(isViewAttached()&&getView()!=null){
            getView().hideLoading();
            getView().startCalibration();
        }
    }
}
