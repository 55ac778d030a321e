/*
 * Builds a four-tab security screen on a TabHost, where each tab shows a content view from the
 * layout and uses its own drawable as its icon. The back key sends the user to the home screen.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lordavo.rccsec.R;

/**
 * 安全界面
 */
public class SecurityActivity extends FragmentActivity {

	/**
	 * addTab专用变量
	 */
	private TabHost tabHost;
	private TabWidget tabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this window is showing.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.security);
		setFragment();
	}

	private void setFragment() {
		// setup() has to be called on a TabHost found by id before tabs can be added to it.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		// 定义4个Tab
		View[] tabView = new View[] { null, null, null, null };
		// These arrays are parallel, so index i gives the label, content view and icon of the i-th
		// tab, and they must keep the same length and order; tabView only supplies the loop count.
		String[] tabName = new String[] { getString(R.string.security_tracking),
				getString(R.string.security_playback),
				getString(R.string.security_hiding),
				getString(R.string.security_elefence) };
		int[] tabFrag = new int[] { R.id.frag_tracking, R.id.frag_playback,
				R.id.frag_hiding, R.id.frag_elecfence };
		int[] tab_bg = new int[] { R.drawable.tab_tracking_bg,
				R.drawable.tab_playback_bg, R.drawable.tab_hiding_bg,
				R.drawable.tab_elecfence_bg };

		// 添加4个Tab页
		tabWidget = tabHost.getTabWidget();
		// 去除tabwidget分隔竖线
		tabWidget.setStripEnabled(false);
		for (int i = 0; i < tabView.length; i++) {
			tabHost.addTab(tabHost
					.newTabSpec(tabName[i])
					.setIndicator(tabName[i],
							getResources().getDrawable(tab_bg[i]))
					.setContent(tabFrag[i]));

			// The indicator just added is child i of the widget because tabs are appended in
			// order, and its title text is then made smaller.
			TextView textView = (TextView) tabWidget.getChildAt(i)
					.findViewById(android.R.id.title);
			textView.setTextSize(12);
			// 取消点击背景
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back, not auto-repeat, leaves for HomeActivity; false is
		// returned for every key, so none is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(SecurityActivity.this,
					HomeActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return false;
	}
}
