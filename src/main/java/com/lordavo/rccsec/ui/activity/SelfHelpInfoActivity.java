/*
 * Shows one entry of a fixed self-help list, chosen by the position extra of the launching intent.
 * It copies the matching strings from four parallel arrays into the text views. The back button
 * and back key both return to SelfHelpActivity, bringing an existing instance to the front instead
 * of stacking a new one.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;

import java.util.Map;

public class SelfHelpInfoActivity extends Activity implements IApiListener,
		View.OnClickListener {
	private ImageView img;
	private TextView tvname;
	private TextView tvtitle;
	private TextView tvtitle_text;
	private TextView tvinfo;
	private TextView tvinfo_text;
	/**
	 * Static, so the last shown position is shared by every instance until the next onCreate
	 * overwrites it.
	 */
	private static int position = 0;

	/**
	 * title, title_text, info and info_text are all read with the same index, so each must cover
	 * every position a caller can send; six entries cover 0 to 5.
	 */
	private String[] title = { "搭电", "换胎", "拖车", "检查机油位", "检查冷却液位",
			"自助加油", };
	private String[] title_text = { "阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的", };
	private String[] info = { "工具列表", "工具列表", "工具列表", "工具列表", "工具列表",
			"工具列表", };
	private String[] info_text = { "阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的",
			"阿斯顿发打发斯蒂芬我去玩儿太高儿童规划人体艺术的", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfhelp_info);
		// A missing extra shows entry 0, while any value outside 0 to 5 makes updateData throw
		// ArrayIndexOutOfBoundsException.
		position = getIntent().getIntExtra("position", 0);
		// The views must be looked up before the listener is attached and before updateData writes
		// to them.
		initView();
		addListener();
		updateData();
	}

	private void updateData() {
		// The title string fills both the header name and the section title.
		tvname.setText(title[position]);
		tvtitle.setText(title[position]);
		tvtitle_text.setText(title_text[position]);
		tvinfo.setText(info[position]);
		tvinfo_text.setText(info_text[position]);
	}

	private void initView() {
		img = (ImageView) findViewById(R.id.backbtn);
		tvname = (TextView) findViewById(R.id.tvname);
		tvtitle = (TextView) findViewById(R.id.title);
		tvtitle_text = (TextView) findViewById(R.id.title_text);
		tvinfo = (TextView) findViewById(R.id.info);
		tvinfo_text = (TextView) findViewById(R.id.info_text);
	}

	private void addListener() {
		img.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object response) {

	}

	@Override
	public void onFail(Map tags, ApiException exception) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			start(SelfHelpActivity.class);
			break;

		}
	}

	private void start(Class<?> clazz) {
		Intent intent = new Intent(SelfHelpInfoActivity.this, clazz);
		// With REORDER_TO_FRONT, an existing SelfHelpActivity in the task is brought forward, and
		// finish() then removes this screen so it is not left behind it.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			start(SelfHelpActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

}
