/*
 * Runs three mileage requests and sends their results to one MileageCallback. Each request tags
 * its extras map with an http_key, and onSuccess uses that key to convert the response. A CarObd
 * gives the current mileage, a DeviceInfo gives the serial number, and the set request passes its
 * String response on.
 */
package com.lordavo.rccsec.module.purchase.model;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class MileageModel extends BaseComponent implements ApiCallback{

    private MileageCallback view;

    public MileageModel(MileageCallback view) {
        this.view = view;
    }

    public void loadObdInfo(){
        HashMap<String,Object> extras=new HashMap<String, Object>();
        extras.put("http_key", "obd_info");
        apiManager.getCarObd(extras,this);
    }

    public void loadDeviceId(){
        HashMap<String,Object> extras=new HashMap<String, Object>();
        extras.put("http_key", "get_device_id");
        apiManager.getDeviceInfo(extras,this);
    }

    public void setMileage(String deviceId, String mileage){
        HashMap<String,Object> extras=new HashMap<String, Object>();
        extras.put("http_key","set_mileage");
        apiManager.setMileage(deviceId, mileage, extras,this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        if (map.get("http_key").equals("obd_info")){
            // The mileage is passed on as text, and a null value becomes the string null.
            Integer curMileage = ((CarObd)response).getCurMileage();
            view.onMileageLoaded(String.valueOf(curMileage));
        } else if(map.get("http_key").equals("get_device_id")){
            view.onDeviceId(((DeviceInfo)response).getSerial_number());
        } else if(map.get("http_key").equals("set_mileage")){
            view.onMileageSet((String)response);
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Only the set request reports failures; failed mileage or device-id loads reach no
        // callback.
        if (map.get("http_key").equals("set_mileage")){
            view.onMileageError(exception.getData());
        }
    }
}
