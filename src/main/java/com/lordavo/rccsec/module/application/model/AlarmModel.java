/*
 * Fetches several kinds of vehicle alarm list through apiManager and hands each result to a
 * SpeedBehaviorCallback, and also holds a chain of reverse-geocoding requests that turn start and
 * end coordinates into address pairs. Each request method tags its map with an http_key, and
 * onSuccess switches on that key to pick the cast and the view method; onFailure sends an error
 * string to the same view. The geocoding chain runs between geocodeNext and the listener built in
 * the constructor, which share index, isStart and addressInfo, so each reply decides whether the
 * next request is sent.
 */
package com.lordavo.rccsec.module.application.model;

import app.util.StringUtils;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AlarmLocationListRsp;
import com.lordavo.rccsec.module.presenter.SpeedBehaviorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class AlarmModel extends BaseComponent implements ApiCallback {

    /**
     * Receives both the alarm lists and the geocoding progress notifications.
     */
    private SpeedBehaviorCallback view;

    /**
     * Number of start/end pairs the geocoding chain works through; the chain stops once index
     * passes pointCount - 1, and a value of zero never counts as complete.
     */
    private int pointCount;
    /**
     * One map per finished pair, each holding a startPos and an endPos entry.
     */
    private List<Map<String,String>> addresses;
    //地址解析处理
    private GeoCoder geoCoder;
    private ReverseGeoCodeOption geoOption;
    private OnGetGeoCoderResultListener geoListener;

    /**
     * Read at the same index as endPoints, so pair i is startPoints.get(i) with endPoints.get(i);
     * both lists need at least pointCount entries.
     */
    private List<LatLng> startPoints;
    private List<LatLng> endPoints;
    /**
     * Pair currently being geocoded; it advances only when addressInfo holds both keys.
     */
    private int index = 0;

    /**
     * geocodeNext reads this to choose the start or end point and flips it right after sending;
     * the listener files the reply under startPos when it is true and under endPos when it is
     * false.
     */
    private Boolean isStart = true;
    /**
     * Pair map being filled; geocodeNext swaps in a fresh map before each end-point request.
     */
    private Map<String, String> addressInfo = new HashMap<>();


    public AlarmModel(Context context, SpeedBehaviorCallback view) {
        this.view = view;
        // One GeoCoder from the Baidu map SDK serves the whole chain, with the listener registered
        // once below.
        geoCoder = GeoCoder.newInstance();
        geoListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed result returns before geocodeNext, so the chain halts at the
                // current pair.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                final String address = reverseGeoCodeResult.getAddress();
                Log.i("jdoe", "OverSpeed 地址解析:" + address);

                if (isStart) {
                    addressInfo.put("startPos", address);
                    Log.i("jdoe", "start...." + address);
                }
                if (!isStart) {
                    addressInfo.put("endPos", address);
                    Log.i("jdoe", "End....." + address);
                }
                // Only a map holding both keys is appended, and only then does index move on to
                // the next pair.
                if (addressInfo.containsKey("startPos") && addressInfo.containsKey("endPos")) {
                    addresses.add(addressInfo);
                    index++;
                    view.onDataEmpty();
                }
                Log.i("RCC_DEBUG", "OverSpeed addr size:" + addresses.size());
                // Example: with pointCount 3, adding the third pair makes the size 3 and the view
                // is notified here as well as above.
                if (addresses.size() == pointCount && pointCount != 0) {
                    view.onDataEmpty();
                }
                // Example: with pointCount 2, requests continue while index is 0 or 1 and stop
                // once it reaches 2; when only half a pair has arrived index is unchanged, so the
                // same pair's other point is requested.
                if (index <= pointCount - 1) {
                    geocodeNext();
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
    }
    /**
     * Sends one reverse-geocode request for the current index, building a new option each time.
     */
    private void geocodeNext() {
        geoOption = new ReverseGeoCodeOption();
        if (isStart) {
            geoCoder.reverseGeoCode(geoOption.location(startPoints.get(index)));
            isStart = false;
        } else {
            addressInfo = new HashMap<>();
            geoCoder.reverseGeoCode(geoOption.location(endPoints.get(index)));
            isStart = true;
        }
    }
    /**
     * Each request tags its map with a distinct http_key that onSuccess switches on.
     */
    public void requestAccOffAlarm(String SIM,int alarmType,int pageNum){
        Map map = new HashMap();
        map.put("http_key", "alarm_acc_off");
        apiManager.getAlarmAccOff(SIM,alarmType,pageNum, map, this);
    }

    public void requestAccOnAlarm(String SIM,int alarmType,int pageNum){
        Map map = new HashMap();
        map.put("http_key", "alarm_acc_on");
        apiManager.getAlarmAccOn(SIM,alarmType,pageNum, map, this);
    }

    public void requestMediaList(int alarmType,int alarmStatus,int pageNum){
        Map map = new HashMap();
        map.put("http_key", "getAlarmMediaList");
        apiManager.getAlarmMediaList(alarmType,alarmStatus,pageNum, map, this);
    }

    public void requestOverSpeedAlarm(String SIM,int alarmType,int alarmStatus,int pageNum){
        Map map = new HashMap();
        map.put("http_key", "getAlarmOverSpeed");
        apiManager.getAlarmOverSpeed(SIM,alarmType,alarmStatus,pageNum, map, this);
    }

    public void requestShakeAlarm(String SIM,int alarmType,int pageNum){
        Map map = new HashMap();
        map.put("http_key", "alarm_car_shake");
        apiManager.getAlarmCarShake(SIM,alarmType,pageNum, map, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // Switching on a String throws NullPointerException when http_key is missing; keys with no
        // case fall through and nothing is shown.
        String messageType = (String) map.get("http_key");
        switch (messageType) {
            case "GetOverspeedRecord": // 超速记录
                // Passed straight to the view as a raw List, with no null check.
                List overSpeedDataList = (List) o;
                view.showOverSpeedData(overSpeedDataList);
                break;
            case "getAlarmOverSpeed": // 车辆超速
                List locations1 = (List) o;
                view.showSpeedBehaviors(locations1);
                break;
            case "alarm_acc_on":// acc 开
                AlarmLocationListRsp alarmAccOnListRsp = (AlarmLocationListRsp) o;
                // A null list becomes an empty list, so the view always receives a list; the same
                // pattern repeats for the other three response types.
                if (alarmAccOnListRsp.getAlarmAccOnList() != null){
                    view.showSpeedBehaviors(alarmAccOnListRsp.getAlarmAccOnList());
                }else{
                    view.showSpeedBehaviors(new ArrayList<>());
                }
                break;
            case "alarm_acc_off":// acc关
                AlarmLocationListRsp alarmAccOffListRsp = (AlarmLocationListRsp) o;
                if (alarmAccOffListRsp.getAlarmAccOffList() != null){
                    view.showSpeedBehaviors(alarmAccOffListRsp.getAlarmAccOffList());
                }else{
                    view.showSpeedBehaviors(new ArrayList<>());
                }
                break;
            case "alarm_car_shake": // 车辆震动
                AlarmLocationListRsp alarmShakeListRsp = (AlarmLocationListRsp) o;
                if (alarmShakeListRsp.getAlarmShakeList() != null){
                    view.showSpeedBehaviors(alarmShakeListRsp.getAlarmShakeList());
                }else{
                    view.showSpeedBehaviors(new ArrayList<>());
                }
                break;
            case "getAlarmMediaList":// 报警媒体
                // Media alarms go to the same showSpeedBehaviors method as the location-based
                // alarms.
                AlarmLocationListRsp alarmMediaListRsp = (AlarmLocationListRsp) o;
                if (alarmMediaListRsp.getAlarmMediaList() != null){
                    view.showSpeedBehaviors(alarmMediaListRsp.getAlarmMediaList());
                }else{
                    view.showSpeedBehaviors(new ArrayList<>());
                }
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        // Falls back to a fixed message when StringUtils.isEmpty reports the exception data empty.
        String error = e.getData();
        if (StringUtils.isEmpty(error)) {
            error = "数据异常";
        }
        // Every failed request reaches the view the same way, whatever its http_key.
        view.showError(error);
    }
}
