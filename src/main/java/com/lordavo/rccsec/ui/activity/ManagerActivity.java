/*
 * Acts as a menu screen of seven tiles, each opening another screen or placing a phone call.
 * onCreate finds the tiles and points them all at this activity's onClick, which dispatches by
 * view id. Most tiles go through startClass, while the business tile adds a title extra and the
 * help tile asks for confirmation before dialing. The IApiListener callbacks have empty bodies.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;

import java.util.Map;

public class ManagerActivity extends InterceptKeyBackActivity implements View.OnClickListener,IApiListener {
	private FrameLayout flaccident;
	private FrameLayout flself_save;
	private FrameLayout fldmv_business;
	private FrameLayout flmessage_board;
	private FrameLayout fllaws;
	private FrameLayout flsettings;
	private FrameLayout flphone_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager);
		initView();
		addListener();
	}

	private void initView() {
		flaccident = (FrameLayout) findViewById(R.id.accident);
		flself_save = (FrameLayout) findViewById(R.id.self_save);
		fldmv_business = (FrameLayout) findViewById(R.id.dmv_business);
		flmessage_board = (FrameLayout) findViewById(R.id.message_board);
		fllaws = (FrameLayout) findViewById(R.id.laws);
		flphone_help = (FrameLayout) findViewById(R.id.phone_help);
		flsettings = (FrameLayout) findViewById(R.id.settings);

	}

	private void addListener() {

		flaccident.setOnClickListener(this);
		flself_save.setOnClickListener(this);
		fldmv_business.setOnClickListener(this);
		flmessage_board.setOnClickListener(this);
		fllaws.setOnClickListener(this);
		flsettings.setOnClickListener(this);
		flphone_help.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent it;
		// Ids not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.accident:
			startClass(AccidentActivity.class);
			break;
		case R.id.self_save:
			startClass(SelfHelpActivity.class);
			break;
		case R.id.dmv_business:
			// Uses the same reorder flag as startClass, plus a "title" extra for the target
			// screen.
			it = new Intent(this, DMVActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			it.putExtra("title", "车管业务");
			startActivity(it);
			break;
		case R.id.phone_help:
			// The call starts only after the user confirms; cancel just closes the dialog.
			new AlertDialog.Builder(this).setTitle("是否拨打12580？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials directly instead of opening the dialer, which
							// requires the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:12580"));
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.message_board:
			startClass(MessageBoardActivity.class);
			break;
		case R.id.laws:
			startClass(LawsActivity.class);
			break;
		case R.id.settings:
			startClass(SettingActivity.class);
			break;
		}

	}

	/**
	 * REORDER_TO_FRONT brings an existing instance of the target to the top of the task instead of
	 * creating another. This screen is not finished, so back returns here.
	 */
	private void startClass(Class<?> c){
		Intent it = new Intent(this, c);
		it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(it);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFail(Map tags, ApiException exception) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map tags, Object response) {
		
	}
}
