/*
 * Shows whether the car's door is open and keeps the display current by polling the central status
 * every 30 seconds while the screen is in the foreground. The first picture comes from the static
 * fields on CentralActivity. Each successful poll writes all the status fields back there, so this
 * screen and CentralActivity share the latest reading.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarStatus;

import java.util.HashMap;
import java.util.Map;

public class CarDoorActivity extends BaseActivity implements
		IApiListener, View.OnClickListener {
	private TextView tvBackBtn;
	private TextView tvDoorWarn;
	private ImageView ivdoor;
	private Dialog dialog;
	Handler handler = new Handler();
	/**
	 * Schedules its next run before sending the request, so the next poll is already queued
	 * however the request goes. It runs on the main thread through handler.
	 */
	Runnable runnable = new Runnable() {	

		@Override
		public void run() {
			handler.postDelayed(this, 30000);//刷新时间

			Map<String, String> map = new HashMap<String, String>();
			map.put("key", "carstatus");
			apiManager.getCentralInfo(map, CarDoorActivity.this);
			Log.i("rcc_cnetral", "请求更新中控状态······");
		}
	};

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);// 返回
		tvDoorWarn = (TextView) findViewById(R.id.door_warn);
		ivdoor = (ImageView) findViewById(R.id.doorPic);

		// Any non-zero door status counts as open. Until the first poll replies, this shows
		// whatever value CentralActivity last stored.
		if (CentralActivity.door != 0){
			ivdoor.setImageResource(R.drawable.door_open);
			tvDoorWarn.setText("您的爱车车门处于打开状态。");
		}
		else{
			ivdoor.setImageResource(R.drawable.car_normal);
			tvDoorWarn.setText("您的爱车车门处于关闭状态。");
		}
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardoor_status);// 车门页面
		settingView();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// post runs the first poll at once instead of after 30 seconds. Each resume starts one
		// chain and onPause removes it, so chains never pile up.
		handler.post(runnable);// 开启轮询
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(runnable);// 停止轮询
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);// 停止轮询
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		if (response != null && "carstatus".equals(tags.get("key"))) {
			Log.i("rcc_trace", "CentralActivity.java.....onSuccess()..... is carstatus");
			CarStatus central = (CarStatus) response;

			Log.i("rcc_cnetral", "车门：" + central.getDoorSt()
					+ " 尾箱：" + central.getTrunkSt() + " 车灯："
					+ central.getLightSt() + " 中控锁："
					+ central.getLockSt());

			// Every field is copied, not just the door, so CentralActivity sees fresh values the
			// next time it reads them.
			CentralActivity.door = central.getDoorSt();
			CentralActivity.light = central.getLightSt();
			CentralActivity.lock = central.getLockSt();
			CentralActivity.trunk = central.getTrunkSt();
			CentralActivity.ecu = central.getEcu();
			
			if (CentralActivity.door != 0){
				ivdoor.setImageResource(R.drawable.door_open);
				tvDoorWarn.setText("您的爱车车门处于打开状态。");
			}
			else{
				ivdoor.setImageResource(R.drawable.car_normal);
				tvDoorWarn.setText("您的爱车车门处于关闭状态。");
			}
		}

	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// Shown for each failed poll, so a lasting failure repeats this toast every 30 seconds.
		Toast.makeText(this, "获取中控信息失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:// back
			start(HomeActivity.class);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		// No flags are set, so a new home activity is started and this screen finishes.
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			start(HomeActivity.class);
		}
		return false;
	}
}
