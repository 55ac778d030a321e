/*
 * Shows the about screen: the app version from VersionUtil, a fixed release date and a scrollable
 * text view. The back button and the hardware back key both open SettingActivity, finish this
 * screen and play the right-slide animation.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.version.AppVersion;
import com.lordavo.version.VersionUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvBackBtn,tvVersion,tvReleaseTime,tvCpyInfo;
	public AppVersion appInfo;
	
	/**
	 * Must run after setContentView, because every findViewById here looks in the about layout.
	 */
	private void settingView(){
		tvBackBtn = (TextView)findViewById(R.id.backBtn);
		tvVersion = (TextView)findViewById(R.id.appVersion);
		tvReleaseTime = (TextView)findViewById(R.id.releaseDate);
		tvCpyInfo = (TextView)findViewById(R.id.cpyInfo);
		// A scrolling movement method lets the text view scroll when its content is longer than
		// the view.
		tvCpyInfo.setMovementMethod(ScrollingMovementMethod.getInstance());	
		appInfo = VersionUtil.getAppVersion(this);
		tvVersion.setText("软件版本："+"V" + appInfo.getVersionName());
		tvReleaseTime.setText("发布日期："+"2014-06-30");
	}
	private void addListener(){
		tvBackBtn.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.about);
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backBtn:
				start(SettingActivity.class);
				break;
			default:
				break;
		}
	}
	@SuppressLint("NewApi")
	private void start(Class<?> c){
		Intent i = new Intent(this,c);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK
			) && event.getRepeatCount() == 0) {
			start(SettingActivity.class);
		}
		return false;
	}
}
