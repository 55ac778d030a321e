/*
 * Shows live OBD readings for the car as a list that refreshes by polling. A Timer fires every 30
 * s and posts message 2 to handler, which calls BaseActivity.apiManager.obdInfo with this fragment
 * as the listener. onSuccess stores the CarObd, and updateUI rebuilds the whole list from it.
 * Polling starts in onCreateView and stops in onPause and onDestroy. onResume restarts it only
 * when playTimer is null, so a second timer is never scheduled; the back button leaves for
 * HomeActivity.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarObd;
import com.lordavo.rccsec.pojo.ObdInfoAdapter;
import com.lordavo.rccsec.pojo.obdListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时界面数据
 */
public class RtDateActivity extends Fragment implements View.OnClickListener,IApiListener {

	private TextView rtBackBtn;
	private obdListView lvObdInfo;	
	/**
	 * Rebuilt from scratch on every successful fetch and handed to a new ObdInfoAdapter.
	 */
	private ArrayList<String> obdInfos = null;	
	/**
	 * Latest reading; onSuccess assigns it only when non-null, just before updateUI reads it.
	 */
	private CarObd carobd;
    private static final String LOGIN_STATE = "login_state";
    private static final String USER_NAME = "user_name";
    private String user;
    private SharedPreferences sharedPreferences;
    /**
     * Null means polling is stopped: onPause and onDestroy null it after cancel, and onResume
     * tests for null to restart.
     */
    private Timer playTimer = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
	    Log.i("dengchen", "RtDateActivity.java......onCreateView().......enter");
		Log.i("realtime", "屏幕分辨率为:" + LoginActivity.dm.widthPixels + " * " + LoginActivity.dm.heightPixels);
		View view = inflater.inflate(R.layout.rtdate, container, false);
		initView(view);
		addListener();
		creatTimer();
		return view;
	}
	
	/**
	 * 初始化界面组件
	 */
	private void initView(View view) {
		// The user_name value read from this private prefs file becomes the car id row; it is an
		// empty string when unset.
		sharedPreferences = RtDateActivity.this.getActivity().getSharedPreferences(LOGIN_STATE, RtDateActivity.this.getActivity().MODE_PRIVATE);
		rtBackBtn = (TextView) view.findViewById(R.id.rtDate_Titleback);
		lvObdInfo = (obdListView) view.findViewById(R.id.lvObdInfo);	
		user=sharedPreferences.getString(USER_NAME, "");
	}
	
	/**
	 * 添加返回按钮监听
	 */
	private void addListener() {
		rtBackBtn.setOnClickListener(this);	
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rtDate_Titleback:
			back();
			break;
		default:
			break;
		}
	}	

    /**
     * 返回上一级界面
     */
	private void back(){
		// Finishing the host activity after starting HomeActivity keeps this tab screen off the
		// back stack.
		Intent intent = new Intent(this.getActivity(),HomeActivity.class);
		this.getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
		getActivity().finish();
	}
	
	
	/**
	 * 模块fragment显示更新
	 */
	private void updateUI() {
		Log.i("dengchen", "RtDateActivity.java......updateUI().......enter");
		// getString and getActivity need an attached fragment, so a fetch that completes after
		// detach is dropped here.
		if(!isAdded()){
			Log.i("dengchen", "RtDateActivity.java......updateUI().......isadded == false");
			return;
		}
		else{
			Log.i("dengchen", "RtDateActivity.java......updateUI().......isadded == true");
			// Entries go in groups of three (parameter, value and reference range), as these three
			// header strings set out, and each reading below adds one such group.
			obdInfos = new ArrayList<String>();
			obdInfos.add(getString(R.string.parameter));//参数，数值，参考范围
			obdInfos.add(getString(R.string.numerial));
			obdInfos.add(getString(R.string.reference_ranges));
			obdInfos.add(getString(R.string.car_id));//车辆编号
			// A demo login shows "demo" as the car id instead of the stored user name.
			if(LoginActivity.loginUserName.equals("demo"))
				obdInfos.add("demo");
			else
				obdInfos.add(user);
			obdInfos.add(" ");
			obdInfos.add(getString(R.string.speed));//车速
			obdInfos.add(String.valueOf(carobd.getSpeed()) + getString(R.string.KMunit) + "/h");
			obdInfos.add(getString(R.string.byte_ranges));
			obdInfos.add(getString(R.string.acc_status));//ACC状态
			// ACC state is inferred from engine speed: 0 rpm gives off, and any other value, such
			// as 800, gives on.
			if(carobd.getEngineRevs() == 0){
				obdInfos.add(getString(R.string.off));
			}else{
				obdInfos.add(getString(R.string.on));
			}
			obdInfos.add(getString(R.string.on_off));
			obdInfos.add(getString(R.string.engineRevs));//发动机转速
			obdInfos.add(String.valueOf(carobd.getEngineRevs()) + getString(R.string.engineRevs_unit));
			obdInfos.add(getString(R.string.engineRevs_ranges));
			obdInfos.add(getString(R.string.engineWaterTemperature));//发动机冷却液温度
			obdInfos.add(String.valueOf(carobd.getEngineWaterTemperature() + getString(R.string.Temperature_unit)));
			obdInfos.add(getString(R.string.WaterTemperatureranges));
			obdInfos.add(getString(R.string.curMileage));//当前车辆行驶里程
			obdInfos.add(String.valueOf(carobd.getCurMileage()) + getString(R.string.KMunit));
			obdInfos.add(getString(R.string.curMileageranges));
			obdInfos.add(getString(R.string.batteryVoltage));//电瓶电压
			obdInfos.add(String.valueOf(carobd.getBatteryVoltage()) + getString(R.string.batteryVoltageunit));
			obdInfos.add(getString(R.string.batteryVoltageranges));
			obdInfos.add(getString(R.string.controlModelVoltage));//控制模块电压
			obdInfos.add(String.valueOf(carobd.getControlModelVoltage()) + getString(R.string.batteryVoltageunit));
			obdInfos.add(getString(R.string.controlModelVoltageranges));
			obdInfos.add(getString(R.string.lightErrorMileage));//亮灯故障行驶里程
			obdInfos.add(String.valueOf(carobd.getLightErrorMileage()) + getString(R.string.KMunit));
			obdInfos.add(getString(R.string.curMileageranges));
			obdInfos.add(getString(R.string.oilinput));//燃油入桶量
			obdInfos.add(String.valueOf(carobd.getBurnsInput()) + getString(R.string.percent));
			obdInfos.add(getString(R.string.oilpercent));
			obdInfos.add(getString(R.string.AirPressure));//大气压力
			obdInfos.add(String.valueOf(carobd.getAtmosphericPressure()) + getString(R.string.kPa_unit));
			obdInfos.add(getString(R.string.AirPressureranges));
			obdInfos.add(getString(R.string.engineLoad));//发动机输出功率负荷
			obdInfos.add(String.valueOf(carobd.getEngineLoad()) + getString(R.string.percent));
			obdInfos.add(getString(R.string.engineLoadranges));
			obdInfos.add(getString(R.string.shortRevision));//短期燃油修正值
			obdInfos.add(String.valueOf(carobd.getShortRevision()) + getString(R.string.percent));
			obdInfos.add(getString(R.string.shortRevisionranges));
			obdInfos.add(getString(R.string.longRevision));//长期燃油修正值
			obdInfos.add(String.valueOf(carobd.getLongRevision()) + getString(R.string.percent));
			obdInfos.add(getString(R.string.longRevisionranges));
			obdInfos.add(getString(R.string.intakeManifoldPressure));//进气歧管绝对压力
			obdInfos.add(String.valueOf(carobd.getIntakeManifoldPressure() + getString(R.string.kPa_unit)));
			obdInfos.add(getString(R.string.intakeManifoldranges));
			obdInfos.add(getString(R.string.fireAngle));//点火提前角
			obdInfos.add(String.valueOf(carobd.getFireAngle())+getString(R.string.fireAngleunit));
			obdInfos.add(getString(R.string.fireAngleranges));
			obdInfos.add(getString(R.string.airTemperature));//进气温度
			obdInfos.add(String.valueOf(carobd.getAirTemperature())+getString(R.string.Temperature_unit));
			obdInfos.add(getString(R.string.airTemperatureranges));
			obdInfos.add(getString(R.string.airTraffic));//空气流量
			obdInfos.add(String.valueOf(carobd.getAirTraffic())+getString(R.string.airTrafficunit));
			obdInfos.add(getString(R.string.airTrafficranges));
			obdInfos.add(getString(R.string.throttleValveLocation));//节气门位置
			obdInfos.add(String.valueOf(carobd.getThrottleValveLocation())+getString(R.string.percent));
			obdInfos.add(getString(R.string.throttleValveLocationranges));
			obdInfos.add(getString(R.string.tirePressure));//胎压
			// A tire pressure of 0 is shown as "--" with the kPa unit, not as 0.
			if(carobd.getTirePressure() != 0){
				obdInfos.add(String.valueOf(carobd.getTirePressure())+getString(R.string.kPa_unit));
			}
			else{
				obdInfos.add("--"+" "+getString(R.string.kPa_unit));
			}	
			// The tire group has no range string, so this first blank completes it; the twelve
			// that follow add four blank groups, for 75 entries in all.
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");
	        // A new adapter is set on each update, so the list shows only the latest reading.
	        ObdInfoAdapter adapter = new ObdInfoAdapter(getActivity(), obdInfos);
	        lvObdInfo.setAdapter(adapter);
		}	
	}


	/**
	 * 发送消息,获取当前obd的信息
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 2 is the only one handled; it runs on the looper of the thread that built the
			// fragment, so the API request starts there rather than on the Timer's background
			// thread.
			switch (msg.what) {		
			case 2:
				BaseActivity.apiManager.obdInfo(null, RtDateActivity.this);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * The first fetch runs at once, then every 30000 ms (30 s). Called from onCreateView, and from
	 * onResume after a pause stopped polling.
	 */
	private void creatTimer() {
		if(playTimer == null){
			playTimer = new Timer();
		}
		playTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so it only posts a message and
				// leaves the request to handler.
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}, 0, 30000);
		
	}

	/**
	 * 成功回调
	 */
	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("rtdateactivity","onsuccess"+response);
		Log.i("dengchen", "RtDateActivity.java......onSuccess().......enter");
		// A non-null response is cast to CarObd; a null one means no data, and that toast needs
		// isAdded because getActivity can be null after detach.
		if(response != null){
			carobd = (CarObd)response;
    		updateUI();			
	    }		
		else if(isAdded()){
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}		
	}

	
	/**
	 * 失败回调
	 */
	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("dengchen", "RtDateActivity.java......onFail().......enter");
		// The toast appears only when attached; after a failure, the previous list stays on
		// screen.
		if(isAdded())
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// On the first resume, onCreateView has already made the timer, so this is skipped and
		// polling is not doubled.
		if(playTimer == null){
			creatTimer();
		}
	}
	
	@Override
	public void onPause() {
		// Stops polling while paused; onResume starts it again.
		if(playTimer != null){
		    // A cancelled Timer cannot be rescheduled, which is why the field is nulled and
		    // creatTimer later makes a fresh one.
		    playTimer.cancel();
		    playTimer = null;
		}
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// After onPause has already cleared the timer, this finds null and does nothing.
		if(playTimer != null){
		    playTimer.cancel();
		    playTimer = null;
		}
		super.onDestroy();
	}
}
