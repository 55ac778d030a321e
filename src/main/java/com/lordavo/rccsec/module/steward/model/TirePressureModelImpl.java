/*
 * Polls tire pressure data through apiManager on a timer and passes each tire's rounded pressure,
 * temperature and status flags to the view. The constructor starts polling after 30 seconds and
 * then every 5 minutes. Each response saves the sensor value per wheel position in the
 * "tire_sensor" preferences and reschedules polling to 30 seconds or 5 minutes from the status
 * bits. stopRefresh cancels the timer and stops rescheduling until requestSensorChange runs again.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.TirePressData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 胎压的Model层
 *
 */
public class TirePressureModelImpl extends BaseComponent implements TirePressureContract,ApiCallback {
    private TirePressureContract.TirePressureView listener;
    private List<TirePressData> tirePressList;
    private Context context;
    private Timer timer;
    /**
     * Set by stopRefresh and cleared by requestSensorChange; volatile because the timer thread and
     * other callers both read and write it.
     */
    private volatile boolean stopped;
    /**
     * Milliseconds: 300000 for normal polling; initialDelay, 30000, is both the first delay and
     * the fast polling period.
     */
    private int refreshPeriod = 1000 * 60 * 5;
    private int initialDelay = 1000 * 30;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public TirePressureModelImpl(Context context, TirePressureContract.TirePressureView listener) {
        this.context = context;
        this.listener = listener;
        prefs =  context.getSharedPreferences("tire_sensor", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        timer = new Timer();
        // refreshTask is already assigned here, because instance field initializers run before the
        // constructor body even when written below it.
        timer.schedule(refreshTask, initialDelay, refreshPeriod);
    }

    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            requestSensorChange();
        }
    };
    private float roundToOneDecimal(float num) {
        BigDecimal b = new BigDecimal(num);
        // new BigDecimal(float) keeps the float's exact binary value, so 2.35f, stored as about
        // 2.3499999, rounds to 2.3, not 2.4.
        return b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 停止定时刷新
     */
    @Override
    public void stopRefresh() {
        stopped = true;
        if(timer != null){
            timer.cancel();
        }

    }

    /**
     * 请求胎压变化的数据
     */
    @Override
    public void requestSensorChange() {
        // Clearing the flag means any direct call, even after stopRefresh, lets the next response
        // reschedule polling.
        stopped = false;
        Map<String, String> tag = new HashMap<>();
        tag.put("key", "GetTirePressInfo");
        apiManager.getTirePressures(tag, this);
    }


    @Override
    public void onSuccess(Map<String, String> tag, Object response) {
        if ("GetTirePressInfo".equals(tag.get("key"))) {
            tirePressList = (List<TirePressData>) response;
            for(TirePressData data: tirePressList){
                listener.showPressure(roundToOneDecimal(data.getPressure()), data.getPlace());//胎压数值
                listener.showVoltage(roundToOneDecimal(data.getTemperature()),data.getPlace());

                // Positions outside 0 to 3 skip the preferences but are still shown and checked.
                if(data.getPlace() == 1){//左前轮
                    prefsEditor.putString("LeftFroTire",data.getSenor());
                    prefsEditor.apply();

                }
                else if(data.getPlace() == 0){//右前轮
                    prefsEditor.putString("RightFroTire",data.getSenor());
                    prefsEditor.apply();
                }
                else if(data.getPlace() == 3){//左后轮
                    prefsEditor.putString("LeftBackTire",data.getSenor());
                    prefsEditor.apply();
                }
                else if(data.getPlace() == 2){//右后轮
                    prefsEditor.putString("RightBackTire",data.getSenor());
                    prefsEditor.apply();
                }

                // Status is padded to 8 binary digits, so it must lie in 0..255 or substring
                // throws; index i of the string is bit 7-i. Example: 5 gives "00000101", low bits
                // "01" select 30-second polling, and '1' at index 5 calls showSensorState.
                String s1 = Integer.toBinaryString(data.getStatus());
                String s2 = "00000000".substring(0, 8 - s1.length());
                s1 = s2 + s1;
                // Low two bits 01 or 10 switch polling to every 30 s, otherwise back to 5 minutes.
                // While polling runs, the timer is replaced for every entry, so the last entry in
                // the list decides the period.
                if(stopped){
                    // polling has been stopped; leave it stopped
                }
                else if(s1.substring(6, 8).equals("01")||s1.substring(6,8).equals("10")){
                    // A new Timer is made because a cancelled Timer cannot take new tasks.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            requestSensorChange();
                        }
                    }, initialDelay, initialDelay);
                }
                else{
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            requestSensorChange();
                        }
                    }, refreshPeriod, refreshPeriod);
                }

                if(s1.charAt(5)=='1'){
                    listener.showSensorState(data.getPlace());
                }
                // Indices 4 and 3 (bits 3 and 4) both raise showTemperature; index 1 (bit 6) and
                // index 0 (bit 7) drive the two calls below.
                if(s1.charAt(4)=='1'||s1.charAt(3)=='1'){
                    listener.showTemperature(data.getPlace());
                }
                if(s1.charAt(1)=='1'){
                    listener.showSensorChange(data.getPlace());
                }
                if(s1.charAt(0)=='1'){
                    listener.showStatus(data.getPlace());
                }
            }
        }

    }

    @Override
    public void onFailure(Map<String, String> tag, ApiException exception) {
        // A failure leaves the timer alone, so polling continues at the current period.
        listener.onFail();

    }

}
