/*
 * Displays the service terms in a scrollable text view. It returns to SettingActivity when the
 * back button or back key is used, closing itself on the way.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;

import java.util.Map;

public class ServiceActivity extends BaseActivity implements View.OnClickListener,
		IApiListener {

	private TextView tvBackBtn;
	private TextView tvServiceText;

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvServiceText = (TextView) findViewById(R.id.view1);
		// The movement method lets the single TextView scroll its own content without a
		// surrounding ScrollView.
		tvServiceText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceterms);
		settingView();
		addListener();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.backBtn:
			start(SettingActivity.class);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a repeat, navigates, and returning false leaves every key
		// unconsumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
			start(SettingActivity.class);
		}
		return false;
	}
}
