/*
 * Hosts four tabs in a TabHost, for reminder service, vehicle info, device info and fuel analysis,
 * and each tab's content is a layout id. setFragment builds the tabs from four parallel arrays. It
 * also installs a change listener that marks the selected indicator, records its index in
 * praTableId and warns when the fuel tab has no data. changeLayout then opens the tab stored in
 * currentlayout, and back opens HomeActivity with a slide animation and finishes this screen.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;

/**
 * 云平台数据查询
 */
public class MycarActivity extends FragmentActivity  {

	private TabHost tabHost;
	private TabWidget tabWidget;
	/**
	 * Static, so the value is shared by every instance and survives recreation of the activity.
	 */
	private static int currentlayout = 0; // 记录当前要显示tab
	/**
	 * Set to 0, 1 or 2 by the tab listener; the fuel tab leaves it unchanged.
	 */
	private int praTableId = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar);
		
		setFragment();
		changeLayout();

	}

	/**
	 * 设置fragment布局改变tab切换的view改变，内容改变
	 */
	@SuppressWarnings("deprecation")
	private void setFragment() {
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup is required before addTab when the TabHost is found by id rather than supplied by
		// a TabActivity.
		tabHost.setup();

		View notifservice = null;
		View carinfo = null;
		View deviceinfo = null;
		View oilinfo = null;

		// Only the length of this array matters: it gives the loop four passes, one for each entry
		// of the parallel arrays below.
		View[] tabs = { notifservice, carinfo, deviceinfo, oilinfo };

		String[] tabName = { "提醒服务", "车辆信息", "设备信息", "油耗分析" };

		int[] tabBg = { R.drawable.tab_notifservice_bg,
				R.drawable.tab_carinfo_bg, R.drawable.tab_deviceinfo_bg,
				R.drawable.tab_oilused_bg };

		int[] tabIds = { R.id.frag_notifservice, R.id.frag_carinfo,
				R.id.frag_deviceinfo, R.id.frag_oilinfo };

		tabWidget = tabHost.getTabWidget();
		tabWidget.setStripEnabled(false);// 去除属性

		// Entry i of tabName, tabBg and tabIds belongs to the same tab, and the name also serves
		// as the tab id that the listener compares.
		for (int i = 0; i < tabs.length; i++) {
			tabHost.addTab(tabHost
					.newTabSpec(tabName[i])
					.setIndicator(tabName[i],
							getResources().getDrawable(tabBg[i]))
					.setContent(tabIds[i]));
			((TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title)).setTextSize(12);
			// Clearing the indicator background leaves only the drawable set above.
			tabWidget.getChildAt(i).setBackgroundDrawable(null);
		}
		
		// 设置Tab按钮监听
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
					// The selected state follows the current tab, so the indicator drawables can
					// change their look.
					for (int i = 0; i < tabWidget.getChildCount(); i++) {
						View view = tabWidget.getChildAt(i);
						if (tabHost.getCurrentTab() == i) {
							view.setSelected(true);
						} else {
							view.setSelected(false);
						}
					}
					// 记录当前选中的tab
					if (tabId.equalsIgnoreCase("提醒服务")) {
					Log.i("RCC_DEBUG", "提醒服务tabId:"+tabId);
						praTableId = 0;
					}
					if (tabId.equalsIgnoreCase("车辆信息")) {
					Log.i("RCC_DEBUG", "车辆信息tabId:"+tabId);
						praTableId = 1;
					}
					if (tabId.equalsIgnoreCase("设备信息")) {
					Log.i("RCC_DEBUG", "设备信息tabId:"+tabId);
						praTableId = 2;
					}
					if (tabId.equalsIgnoreCase("油耗分析")) {
						// The no-data toast is skipped for the demo account; drivesLength is a
						// static count held by OilInfoFragment.
						if (OilInfoFragment.drivesLength == 0&&!LoginActivity.loginUserName.equals("demo")) {//加了个账号是demo的时候直接显示
							
							Toast.makeText(MycarActivity.this, "服务器端没有数据",
									Toast.LENGTH_SHORT).show();
						}
					Log.i("RCC_DEBUG", "油耗分析tabId:"+tabId);
					}
				}
		});
	}

	/**
	 * 改变布局
	 */
	private void changeLayout() {
		tabHost.setCurrentTab(currentlayout);
	}

	/**
	 * Shows a notice that fuel analysis is not yet open and, on confirm, switches back to the
	 * first tab.
	 */
	private void showDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage("油耗分析暂未开通")
				.setIcon(
						getResources().getDrawable(
								android.R.drawable.ic_dialog_info))
				.setTitle("信息提示")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						tabHost.setCurrentTab(0);
					}
				}).create();
		dialog.show();
	}

	/**
	 * 主要捕捉键盘中按键说触发的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press acts; repeats from holding the key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent it = new Intent(this, HomeActivity.class);
			startActivity(it);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}
		return false;
	}
}
