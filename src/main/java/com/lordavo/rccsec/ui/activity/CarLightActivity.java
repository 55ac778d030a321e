/*
 * Screen showing whether the car's lights are on, read from the static status fields kept on
 * CentralActivity. onCreate draws the state already held in CentralActivity.light. While the
 * screen is resumed, a handler-driven runnable requests central status at once and then every 30
 * seconds. Each non-null "carstatus" reply copies door, light, lock, trunk and ecu into those
 * shared static fields and redraws the light view. The back button or back key starts the home
 * activity and finishes this one.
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

public class CarLightActivity extends BaseActivity implements IApiListener,
		View.OnClickListener {

	private TextView tvBackBtn;
	private TextView tvLightWarn;
	private ImageView ivlight;
	private Dialog dialog;
	/**
	 * Created on the main thread, so the runnable and the UI updates it leads to run there.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// The runnable reposts itself before doing its work, which keeps the 30-second cycle
			// going until onPause or onDestroy removes the callback.
			handler.postDelayed(this, 30000);			
			Map map=new HashMap();
			// onSuccess reads this tag back to recognise the reply as a car status response.
			map.put("key", "carstatus");
			apiManager.getCentralInfo(map, CarLightActivity.this);
			Log.i("rcc_cnetral", "请求更新中控状态······");
		}
	};

	private void settingView() {
		tvBackBtn=(TextView) findViewById(R.id.backBtn);
		tvLightWarn=(TextView) findViewById(R.id.light_warn);
		ivlight=(ImageView) findViewById(R.id.lightPic);
		
		// A value of 1 means the lights are on; any other value, including the default, shows the
		// off image and text.
		if(CentralActivity.light==1){
			ivlight.setImageResource(R.drawable.light_open);	
			tvLightWarn.setText("您的爱车车灯处于打开状态。");
		}else{			
			ivlight.setImageResource(R.drawable.car_normal);	
			tvLightWarn.setText("您的爱车车灯处于关闭状态。");
		}		
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carlight_status);	

		settingView();
		addListener();			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// post rather than postDelayed makes the first request go out immediately on every resume.
		handler.post(runnable);
	}
	
	@Override
	protected void onPause() {
		// Stops polling while the screen is hidden; onResume starts it again.
		handler.removeCallbacks(runnable);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		// Both checks guard the cast: only a non-null reply tagged "carstatus" is treated as
		// CarStatus.
		if (response != null && "carstatus".equals(tags.get("key"))) {
			CarStatus central = (CarStatus) response;
			Log.i("rcc_cnetral", "车门："+central.getDoorSt()+" 尾箱："+central.getTrunkSt()+" 车灯："+central.getLightSt()+" 中控锁："+central.getLockSt());
			CentralActivity.door=central.getDoorSt();
			CentralActivity.light=central.getLightSt();
			CentralActivity.lock=central.getLockSt();
			CentralActivity.trunk=central.getTrunkSt();
			CentralActivity.ecu=central.getEcu();
			if(CentralActivity.light==1){
				ivlight.setImageResource(R.drawable.light_open);	
				tvLightWarn.setText("您的爱车车灯处于打开状态。");
			}else{			
				ivlight.setImageResource(R.drawable.car_normal);	
				tvLightWarn.setText("您的爱车车灯处于关闭状态。");
			}	
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// Runs for every failed poll, so a persistent failure shows one toast per 30-second cycle.
		Toast.makeText(this, "获取中控信息失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		// Finishing after startActivity takes this screen off the back stack; the override then
		// sets the switch animation.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check means a held back key triggers the switch only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}

	
}
