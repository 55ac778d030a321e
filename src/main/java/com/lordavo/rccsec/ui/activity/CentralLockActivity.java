/*
 * Shows and controls a car's central lock by SMS, keeping the screen in step with a polled status.
 * On resume a self-rescheduling runnable asks apiManager for car status every 30 seconds, and
 * onSuccess copies the result into CentralActivity's static fields and redraws the switch, icons
 * and warning text. Flipping the SlipButton calls OnChanged, which sends a lock or unlock SMS to
 * the stored SIM number after confirmation. Any refusal, cancel or send exception flips the switch
 * back. The per-user preferences file supplies the SIM number and device password and records the
 * last commanded state.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarStatus;
import com.lordavo.rccsec.ui.view.OnChangedListener;
import com.lordavo.rccsec.ui.view.SlipButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 中控锁界面
 */
public class CentralLockActivity extends BaseActivity implements IApiListener,View.OnClickListener,OnChangedListener {
	/** 返回按钮 */
	private TextView tvBackBtn;
	/** 中控锁警告提醒 */
	private TextView tvCentralWarn;
	/** 中控锁图片 */
	private ImageView ivCentral;
	/** 中控锁开关按钮 */
	private SlipButton sbModeChg;
	
	private ImageView cue;
	private TextView prompt;
	
	/**
	 * The SIM number and device password come from the per-user preferences in settingView;
	 * enterPwd keeps the text last typed in the unlock dialog.
	 */
	private String deSim;
	private String dePwd;
	private String enterPwd;
	
	private EditText etConfirmPwd;
	
	/**
	 * One field holds whichever dialog was built last, and the listeners dismiss it through this
	 * field.
	 */
	private Dialog dialog ;
	private SharedPreferences sharedPreferences;
	
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			// 每隔30s循环执行run方法
			handler.postDelayed(this, 30000);
			Map map = new HashMap();
			map.put("key", "carstatus");
			// The reply comes back to onSuccess or onFail, and the "carstatus" tag lets onSuccess
			// recognise it.
			apiManager.getCentralInfo(map, CentralLockActivity.this);
			Log.i("rcc_cnetral", "请求更新中控状态······");
		}
	};
	
	/**
	 * 设置布局
	 */
	private void settingView() {
		// 获取控件
		this.tvBackBtn = (TextView)findViewById(R.id.backBtn);
		this.tvCentralWarn = (TextView)findViewById(R.id.central_warn);
		this.ivCentral = (ImageView)findViewById(R.id.centralpic);
		this.sbModeChg = (SlipButton)findViewById(R.id.central_btn);
		this.cue = (ImageView)findViewById(R.id.cue);
		this.prompt = (TextView)findViewById(R.id.prompt);
		// The file name puts the login name before "central_state", so each account keeps its own
		// SIM number and device password.
		sharedPreferences = getSharedPreferences(LoginActivity.loginUserName + "central_state", MODE_PRIVATE);
		deSim = sharedPreferences.getString("sim_num", "");
		// With no stored password, the unlock dialog accepts "0000".
		dePwd = sharedPreferences.getString("dev_pwd", "0000");
		// Only a value of 1 counts as locked; 0 or any other value draws the unlocked state.
		if(CentralActivity.lock == 1){
			sbModeChg.setNowChoose(true);
			tvCentralWarn.setText("您的爱车中控锁已正常锁定，如需开启中控锁，请点击开关确认。");
			cue.setImageResource(R.drawable.normal);
			prompt.setText("正常");
			prompt.setTextColor(Color.parseColor("#02AC0A"));
			ivCentral.setImageResource(R.drawable.car_lock);
		}else{
			sbModeChg.setNowChoose(false);
			tvCentralWarn.setText("您的爱车中控锁未锁定，请点击开关确认锁定中控锁。");
			cue.setImageResource(R.drawable.alert);
			prompt.setText("注意");
			prompt.setTextColor(Color.parseColor("#FF0000"));
			ivCentral.setImageResource(R.drawable.car_unlock);
		}
	}
	
	/**
	 * 添加监听器
	 */
	private void addListener() {	
		// 返回
		this.tvBackBtn.setOnClickListener(this);
		// 中控锁开关监听
		this.sbModeChg.SetOnChangedListener(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.central_lock);
		//初如化布局
		settingView();
		//添加监听	
		addListener();
		
	}
	
	@Override
	protected void onResume() {
		// post() runs the runnable at once, so a status request goes out every time the screen
		// comes to the foreground.
		handler.post(runnable);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	

	@Override
	protected void onPause() {
		// Removing the callback stops polling while the screen is hidden; onDestroy removes it
		// again in case pause was skipped.
		handler.removeCallbacks(runnable);
		super.onPause();
	}


	/**
	 * CheckState is the switch's new position, where true means the user asked to lock.
	 */
	@Override
	public void OnChanged(boolean CheckState) {
		if(LoginActivity.loginUserName.equals("demo")){
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
			TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
			content.setText("游客账户，无此操作权限！");
			cancel.setVisibility(View.GONE);
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// Flips the switch back to where it was before the user touched it.
			if(!CheckState){
				sbModeChg.setNowChoose(true);
			} else {
				sbModeChg.setNowChoose(false);
			} 
		}else{
			// With no SIM number stored, no SMS can be addressed, so the toggle is undone.
			if(deSim == null || deSim.length() == 0){
				Toast.makeText(this, "车载设备SIM号码不能为空", Toast.LENGTH_SHORT).show();
				if(!CheckState){
					sbModeChg.setNowChoose(true);
				} else {
					sbModeChg.setNowChoose(false);
				} 
			} else {
				// Locking only needs a yes/no confirmation; unlocking, in the else branch, needs
				// the device password.
				if(CheckState){
					dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.prompts_dialog);
					TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
					TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
					TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
					content.setText("确定向车载设备发送落锁指令？");
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try{
							SmsManager smsManager = SmsManager.getDefault();
			    			PendingIntent mPI = PendingIntent.getBroadcast(CentralLockActivity.this, 0, new Intent(), 0);
							// The lock command is the fixed text "#301##" sent to the device's
							// SIM.
							smsManager.sendTextMessage(deSim, null, "#301##", mPI, null);
							Log.i("dengchen", "CentralLockActivity.java....onChanged()......lock = 1");
							cue.setImageResource(R.drawable.normal);
							prompt.setText("正常");
							prompt.setTextColor(Color.parseColor("#02AC0A"));
							ivCentral.setImageResource(R.drawable.car_lock);
							tvCentralWarn.setText("您的爱车中控锁已正常锁定，如需开启中控锁，请点击开关确认。");
							SharedPreferences.Editor editor = sharedPreferences.edit();
							// Records the state last commanded from this screen, separately from
							// the polled status.
							editor.putBoolean("ctl_lock", true);
							editor.commit();
							}catch (Exception e) {
								Log.i("msgFail", "指令发送失败");
								// If sending throws, the switch returns to unlocked and the screen
								// is left unchanged.
								sbModeChg.setNowChoose(false);
								Toast.makeText(CentralLockActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {									
						@Override
						public void onClick(View v) {
							Log.i("RCC_DEBUG", "cancel button");
							dialog.dismiss();
							// Cancelling a lock returns the switch to unlocked.
							sbModeChg.setNowChoose(false);
						}
					});
				} else {
					dialog = new Dialog(this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.central_enter_password);
					etConfirmPwd = (EditText) dialog.findViewById(R.id.etpwd);
					TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
					TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
					confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							enterPwd = etConfirmPwd.getText().toString().trim();
							// The typed text is trimmed and compared exactly with the stored
							// password; on a mismatch only a toast appears and the dialog stays
							// open for another try.
							if(enterPwd.equals(dePwd)){
								try{
									SmsManager smsManager = SmsManager.getDefault();
					    			PendingIntent mPI = PendingIntent.getBroadcast(CentralLockActivity.this, 0, new Intent(), 0);
									// The unlock command embeds the device password between
									// "#302#" and "##"; the log line below masks it.
									smsManager.sendTextMessage(deSim, null, "#302#"+dePwd+"##", mPI, null);
									Log.i("rcc_central", "发送开锁短信：#302#****##");
									Log.i("dengchen", "CentralLockActivity.java....onChanged()......lock = 0");
									cue.setImageResource(R.drawable.alert);
									prompt.setText("注意");
									prompt.setTextColor(Color.parseColor("#FF0000"));
									ivCentral.setImageResource(R.drawable.car_unlock);
									tvCentralWarn.setText("您的爱车中控锁未锁定，请点击开关确认锁定中控锁。");
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putBoolean("ctl_lock", false);
									editor.commit();
									}catch (Exception e) {
										Log.i("msgFail", "指令发送失败");
										// A failed unlock send puts the switch back to locked.
										sbModeChg.setNowChoose(true);
										Toast.makeText(CentralLockActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
										e.printStackTrace();
									}
									dialog.dismiss();
							} else {
								Toast.makeText(CentralLockActivity.this, "设备密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
							}
						}
					});
					cancel.setOnClickListener(new View.OnClickListener() {									
						@Override
						public void onClick(View v) {
							Log.i("RCC_DEBUG", "cancel button");
							dialog.dismiss();
							sbModeChg.setNowChoose(true);
						}
					});
				}
				// Both branches build their dialog into the field above, and it is shown here.
				dialog.show();
			}
			
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			this.start(HomeActivity.class);
			break;
		}
	}

	@Override
	public void onSuccess(Map tags, Object object) {
		if(object == null)
			return;
		// Only replies tagged "carstatus" are handled; for example, tag "carstatus" with lock 1
		// redraws the switch as on and the screen as locked.
		if("carstatus".equals(tags.get("key"))) {
			Log.i("dengchen", "CentralActivity.java.....onSuccess()..... is carstatus");
			CarStatus carStatus = (CarStatus)object;
			Log.i("rcc_cnetral", "车门：" + carStatus.getDoorSt() + " 尾箱：" + carStatus.getTrunkSt() + " 车灯：" + carStatus.getLightSt() + " 中控锁：" + carStatus.getLockSt());
			// These static fields are shared with CentralActivity, and settingView reads lock from
			// them, so a later visit starts from the latest status.
			CentralActivity.door = carStatus.getDoorSt();
			CentralActivity.light = carStatus.getLightSt();
			CentralActivity.lock = carStatus.getLockSt();
			CentralActivity.trunk = carStatus.getTrunkSt();
			CentralActivity.ecu =carStatus.getEcu();
			// The same two layouts as settingView, chosen by the same lock == 1 test.
			if(CentralActivity.lock == 1){
				Log.i("dengchen", "CentralLockActivity.java....settingView()......lock = 1");
				sbModeChg.setNowChoose(true);
				cue.setImageResource(R.drawable.normal);
				prompt.setText("正常");
				prompt.setTextColor(Color.parseColor("#02AC0A"));
				ivCentral.setImageResource(R.drawable.car_lock);
				tvCentralWarn.setText("您的爱车中控锁已正常锁定，如需开启中控锁，请点击开关确认。");
			}else{
				Log.i("dengchen", "CentralLockActivity.java....settingView()......lock = 0");
				sbModeChg.setNowChoose(false);
				cue.setImageResource(R.drawable.alert);
				prompt.setText("注意");
				prompt.setTextColor(Color.parseColor("#FF0000"));
				ivCentral.setImageResource(R.drawable.car_unlock);
				tvCentralWarn.setText("您的爱车中控锁未锁定，请点击开关确认锁定中控锁。");
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException e) {
		// A failure only shows a toast; the runnable is already rescheduled, so the next poll
		// still runs.
		Toast.makeText(this, "获取中控信息失败！", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 跳转
	 * @param c
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> c){
		// Opens the target screen, finishes this one so it leaves the back stack, then plays a
		// slide animation.
		Intent i = new Intent(this, c);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.right_in,R.anim.right_out);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event is handled, so a held key that repeats opens HomeActivity
		// just once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}
}
