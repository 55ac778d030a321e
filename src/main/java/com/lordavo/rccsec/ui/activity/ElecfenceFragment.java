/*
 * Shows the car's electronic fence as a slide switch and turns it on or off. On view creation it
 * reads the fence radius from preferences, defaulting to 300, and asks apiManager for the current
 * fence state. A switch change opens a confirmation dialog: confirming issues the fence with the
 * stored radius or cancels it, while cancelling or a demo login flips the switch back. The status
 * query and the commands report to the same onSuccess and onFail, which tell them apart with the
 * firstIn flag.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.ui.view.OnChangedListener;
import com.lordavo.rccsec.ui.view.SlipButton;

import java.util.Map;

public class ElecfenceFragment extends Fragment implements IApiListener {

	private SlipButton btElec;
	private View elecfenceView;
	private Dialog dialog;
	/**
	 * This is the position the user last switched to, kept so that the cancel button and a failed
	 * command can restore the opposite one.
	 */
	protected boolean currentState;
	private int radius;
	private Toast toast;
	/**
	 * The flag stays true until the first reply arrives. That reply is read as the fence state,
	 * and every later one as the result of an issue or cancel command.
	 */
	private boolean firstIn = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		elecfenceView = inflater.inflate(R.layout.elecfence, container, false);
		SharedPreferences preferences = getActivity().getSharedPreferences("fence_radius", 0);
		radius = preferences.getInt("radius", 300);
		TextView backHome = (TextView) elecfenceView
				.findViewById(R.id.back_home);
		btElec = (SlipButton) elecfenceView.findViewById(R.id.elec_btn);
		
		BaseActivity.apiManager.getFenceStatus(null, this);

		// 返回主界面
		backHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.right_in,
						R.anim.right_out);
			}
		});

		btElec.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				Log.i("RCC_DEBUG", "fence: " + CheckState );
				dialog = new Dialog(getActivity());
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.prompts_dialog);
			    TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
			    TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
			    TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
		        if(LoginActivity.loginUserName.equals("demo")){
				    content.setText("游客账户，无此操作权限！");
				    cancel.setVisibility(View.GONE);
					confirm.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    	dialog.dismiss();
					    }
					});
					dialog.show();
					btElec.setNowChoose(!CheckState);
		        } else {
		            currentState = CheckState;
		            if(CheckState) {
					    content.setText("确定向车载设备下发打开电子围栏命令吗？");
					    confirm.setOnClickListener(new View.OnClickListener() {
						    @Override
						    public void onClick(View v) {
						    	dialog.dismiss();
						    	BaseActivity.apiManager.issueFence(radius, null, ElecfenceFragment.this);
						}});
							
					} else {
						content.setText("确定向车载设备下发关闭电子围栏命令吗？");
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								BaseActivity.apiManager.cancelFence(null, ElecfenceFragment.this);
					        }
					    });
					 } 
		        		cancel.setOnClickListener(new View.OnClickListener() {
			        			@Override
			        			public void onClick(View v) {
			        				dialog.dismiss();
			        				// Cancelling restores the position held before the change,
			        				// which is the opposite of currentState.
			        				btElec.setNowChoose(!currentState);
			        			}
			        		});
		        		dialog.show();   
		        	}
			}
		});

		return elecfenceView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		if (firstIn) {
			firstIn = false;
			// The first reply is cast to Integer. A value of 0 turns the switch off and any other
			// value turns it on, while null leaves the switch as inflated.
			Integer fenceState = (Integer) obj;
			if (fenceState != null) {
				Log.i("RCC_DEBUG", "fence state: " + fenceState);
				if (fenceState == 0) {
					btElec.setNowChoose(false);
				} else {
					btElec.setNowChoose(true);
				}
			}
		} else {
			if(currentState){
				// isAdded guards the toast because getActivity returns null and getString throws
				// when a late reply arrives after the fragment is detached.
				if(isAdded()) showToast("围栏下发成功，半径为" + radius +"米");
				
			} else {
				if(isAdded()) showToast(getString(R.string.elefence_off));
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException err) {
		Log.i("RCC_DEBUG", "fence fail");
		// A failed status query is silent and leaves the switch as it is; only later failures show
		// a toast and revert the switch.
		if(firstIn) {
			firstIn = false;
			return;
		} else {
			if (isAdded()) showToast(getString(R.string.elefence_fail));
		}
		// For example, if the user switched the fence on (currentState true) and issueFence
		// failed, the switch is set back to off.
		if(currentState){
			btElec.setNowChoose(false);
		} else {
			btElec.setNowChoose(true);
		}
	}
	
	private void showToast(String string) {
		toast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
