/*
 * Lets the user switch a vehicle device's repair mode on or off by sending an SMS to the device's
 * SIM number, with the current state shown on a slide switch. State is kept in a per-user
 * preferences file: "elec_btn" holds the switch state, and "factoryModelEndDate" holds the end
 * time in milliseconds. onCreate restores the switch and requests the device info, whose onSuccess
 * supplies the SIM number. Toggling the switch opens a confirm dialog. Confirming writes the
 * preferences and then sends the SMS, undoing both if sending throws; cancelling puts the switch
 * back. While the screen is resumed, a timer compares the current time with the stored end time
 * every 30 seconds and sets the switch.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.DeviceInfo;
import com.lordavo.rccsec.ui.view.OnChangedListener;
import com.lordavo.rccsec.ui.view.SlipButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//维修模式页面	
public class RepairModeActivity extends InterceptKeyBackActivity implements View.OnClickListener,OnChangedListener, IApiListener{
	// 滑动按钮
	private SlipButton sbModeChg;
	// 返回按钮
	private TextView tvBackBtn;

	// 声明对话框对象
	private Dialog dialog;
	/**
	 * Stays null until the device info request succeeds; until then OnChanged refuses to send and
	 * reverts the switch.
	 */
	private String deSim;
	/**
	 * The raw stored "elec_btn" string; only the exact value "true" turns the switch on.
	 */
	private String NowChoose;
	private LoginActivity userId;
	/**
	 * Created in onResume and cancelled in both onPause and onDestroy.
	 */
	private Timer timer;
	/**
	 * Created on the activity's main thread; the timer task posts switch changes through it
	 * because the task runs on the Timer's own thread.
	 */
	private Handler handler = new Handler();
	// 初始化变量
	private void settingView() 
	{
		// The preferences file name is the login user name plus "repairMode", so each account has
		// its own state. A missing value reads as "" and the switch starts off.
		NowChoose = getSharedPreferences(
				LoginActivity.loginUserName + "repairMode",
				Context.MODE_PRIVATE).getString("elec_btn", "");	
		
		tvBackBtn = (TextView) this.findViewById(R.id.backBtn);
		// 滑动按钮
		sbModeChg = (SlipButton) findViewById(R.id.repair_btn);
		
		Log.i("slipInt", "开关状态初始化"+NowChoose);
		if("true".equals(NowChoose))
		{
			sbModeChg.setNowChoose(true);
		}else{
			sbModeChg.setNowChoose(false);
		}
	}

	private void addListener() 
	{
		tvBackBtn.setOnClickListener(this);
		sbModeChg.SetOnChangedListener(this);
		
		// 从服务器获取设备SIM号码
		apiManager.deviceInfo(null, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口界面
		setContentView(R.layout.repairmode);
		settingView();
		addListener();
	}	
	
	// 初始化点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		default:
			break;
		}
	}

	// 滑动按钮
	@Override
	@SuppressLint("NewApi")
	public void OnChanged(boolean CheckState) 
	{
		// 是否在测试账号
		if (LoginActivity.loginUserName.equals("demo")) 
		{
			// The demo account gets an information-only dialog with the cancel button hidden.
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉用于自定义标题的边框
			dialog.setContentView(R.layout.prompts_dialog);
			
			TextView content = (TextView) dialog
					.findViewById(R.id.tishi_content);
			TextView confirm = (TextView) dialog
					.findViewById(R.id.confirm_bt);
			TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel_bt);
			
			content.setText("游客账户，无此操作权限！");
			cancel.setVisibility(View.GONE);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// Puts the switch back to where it was before the user toggled it.
			sbModeChg.setNowChoose(!CheckState);
		}else {
			// Without a SIM number no SMS can be sent, so the toggle is rejected.
			if ((deSim == null)||(deSim.length()==0)) 
			{
				Toast.makeText(this, "车载设备SIM号码不能为空", Toast.LENGTH_SHORT).show();
				sbModeChg.setNowChoose(!CheckState);
			}
			 else 
			{
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉用于自定义标题的边框
				dialog.setContentView( R.layout.prompts_dialog);
				TextView content = (TextView) dialog
						.findViewById(R.id.tishi_content);
				TextView confirm = (TextView) dialog
						.findViewById(R.id.confirm_bt);
				TextView cancel = (TextView) dialog
						.findViewById(R.id.cancel_bt);
				
				// CheckState is the switch's new position: true means the user turned repair mode
				// on.
				if (CheckState) 
				{
					content.setText("确定向车载设备下发维修模式命令吗？");
					// 点击事件，在对话框确定按钮中
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) 
						{  
							Log.i("RCC_DEBUG", "cancel button");
							dialog.dismiss();
							SharedPreferences sp = getSharedPreferences(
									LoginActivity.loginUserName + "repairMode",
									Context.MODE_PRIVATE);
							long currentDate = System.currentTimeMillis();

							// The end time is now plus 30*60*1000 = 1,800,000 ms; for example, a
							// current time of 1,000,000 stores 1,801,000. The onResume timer turns
							// the switch off once this time has passed.
							long value = currentDate + 30 * 60 * 1000;

							Log.i("info", "value===" + value);
							// 从SharedPreferences中得到编辑器
							SharedPreferences.Editor edit = sp.edit();
							// The preferences are committed before the SMS is sent. If sending fails,
							// the catch restores the off state and tells the user.
							edit.putLong("factoryModelEndDate", value);
							Log.i("elec_btn", "设置为开");
							edit.putString("elec_btn", "true");
							edit.commit();
							try 
							{
								SmsManager smsManager = SmsManager.getDefault();
								// The sent-status callback wraps an empty Intent; no delivery
								// intent is passed.
								PendingIntent mPI = PendingIntent.getBroadcast(RepairModeActivity.this, 0,
										new Intent(), 0);
								// The rollback in the catch below runs only if this call throws.
								smsManager.sendTextMessage(deSim, null, "#100#1#30##",
										mPI, null);
							} catch (Exception e) 
							{
								Log.i("msgFail", "信息发送失败");
								e.printStackTrace();
								edit.putLong("factoryModelEndDate", 0);
								edit.putString("elec_btn", "false");
								edit.commit();
								sbModeChg.setNowChoose(false);
								Toast.makeText(RepairModeActivity.this, "信息发送失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) {  
							Log.i("RCC_DEBUG", "cancel button");
							dialog.dismiss();
							// Cancelling an "on" request leaves repair mode off.
							sbModeChg.setNowChoose(false);
							return;
						}
					});
				} 
				else 
				{
					content.setText("确定向车载设备下发取消维修模式命令吗？");
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							SharedPreferences sp = getSharedPreferences(
									LoginActivity.loginUserName + "repairMode",
									Context.MODE_PRIVATE);
							// Kept so the rollback can restore the previous end time if sending
							// the "off" command throws.
							long previousEndDate = sp.getLong("factoryModelEndDate", 0);
							// 从SharedPreferences中得到编辑器
							SharedPreferences.Editor edit = sp.edit();
							// An end time of 0 makes the timer check (now - 0 >= 0) always show
							// the switch off.
							edit.putLong("factoryModelEndDate", 0);
							Log.i("elec_btn", "设置为关");
							edit.putString("elec_btn", "false");
							edit.commit();

							try {
								SmsManager smsManager = SmsManager.getDefault();
								PendingIntent mPI = PendingIntent.getBroadcast(
										RepairModeActivity.this, 0, new Intent(), 0);
								smsManager.sendTextMessage(deSim, null, "#100#0##",
										mPI, null);
							} catch (Exception e) {
								Log.i("msgFail", "信息发送失败");
								e.printStackTrace();
								edit.putLong("factoryModelEndDate", previousEndDate);
								edit.putString("elec_btn", "true");
								edit.commit();
								sbModeChg.setNowChoose(true);
								Toast.makeText(RepairModeActivity.this, "信息发送失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {  
							Log.i("RCC_DEBUG", "cancel button");
							dialog.dismiss();
							// Cancelling an "off" request leaves the switch on.
							sbModeChg.setNowChoose(true);
							return;
						}
					});
				}
				dialog.show();
			}
		}
	}
	
	// 实现界面跳转
	@SuppressLint("NewApi")
	private void start(Class<?> c) 
	{
		Intent intent = new Intent(this, c);
		this.startActivity(intent);
		this.finish();
		// The transition animation is set right after finish so it applies to this screen change.
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		if (response != null) {
			DeviceInfo deviceInfo=(DeviceInfo) response;
			deSim=deviceInfo.getSimNum();
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		

	}
	
	/*设置物理返回键的监听*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key navigates Home; repeated key events are ignored.
		// Returning false leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			start(HomeActivity.class);			
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new timer is made on each resume; it runs immediately and then every 30000 ms.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
		SharedPreferences sp = getSharedPreferences(
				LoginActivity.loginUserName + "repairMode",Context.MODE_PRIVATE);
		long factoryModelEndDate = sp.getLong("factoryModelEndDate", 0);
		Log.i("RCC_DEBUG", "定时器时间："+factoryModelEndDate);
		long currentTime = System.currentTimeMillis();
		// A value of 0 or more means the end time has passed or was cleared to 0, so the switch
		// goes off; a negative value means repair mode is still within its 30 minutes.
		long resultDate = currentTime - factoryModelEndDate;
		
		if (resultDate >= 0) {						
			handler.post(new Runnable() {

				@Override
				public void run() {
					sbModeChg.setNowChoose(false);
				}
			});
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					sbModeChg.setNowChoose(true);
				}
			});
		}
			}
		}, 0,1000 * 30);
	}
	
	@Override
	protected void onPause() {
		// Stops the periodic check while the screen is not in the foreground.
		timer.cancel();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}


	
}
