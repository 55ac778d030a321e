/*
 * Passes a Baidu GeoCoder to LocationModel to request a location and turns the model's four
 * callbacks into map updates on LocationView. Unlike most presenters here, the callbacks check
 * only that getView() is non-null, not isViewAttached().
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.mycar.model.LocationContract;
import com.lordavo.rccsec.module.mycar.model.LocationModel;
import com.lordavo.rccsec.module.mycar.view.LocationView;

public class LocationPresenter extends BasePresenter<LocationView> implements LocationContract.LocationCallback {

    private LocationContract locationModel = new LocationModel();

    public void requestAddress(GeoCoder addr){
        // The presenter is passed as the callback on each call, while the model itself is created
        // with no arguments.
        locationModel.requestLocation(this, addr);
    }


    @Override
    public void onLocationUpdated(MyLocationData data,String value) {
        if(getView()!=null){
            getView().hideLoading();
            getView().showLocation(data,value);
        }
    }

    @Override
    public void onLocationFailed() {
        if(getView()!=null){
            getView().hideLoading();
            getView().clearMarkers();
        }
    }

    @Override
    public void onAddressResolved(String btnValue,String address, LatLng data) {
        if(getView()!=null){
            // This is the only callback that leaves the loading indicator as it is.
            getView().showMarker(btnValue,address,data);
        }
    }

    @Override
    public void onBaseStationLocated(LatLng latLng, int level) {
        if(getView()!=null){
            getView().hideLoading();
            getView().moveToPoint(latLng,level);
        }
    }
}
