/*
 * Turns a vehicle device's repair mode on or off by sending an SMS to the device SIM and a sleep
 * call to the server. The mode's end time and switch flag are kept in preferences named vin +
 * "repairMode". The constructor requests device info, and its reply fills simNumber and
 * serialNumber. initWithVin must run before the dialog or the timer, because every preferences
 * lookup uses vin. handleDialogResult opens the on or off dialog. startTimer checks the stored end
 * time every 30 seconds to refresh the switch, and stopTimer ends that.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DeviceInfo;
import com.lordavo.rccsec.module.mycar.presenter.MaintenanceModeView;

import api.ApiCallback;
import api.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IMaintenceModeImpl extends BaseComponent implements ApiCallback
{
	/**
	 * The last prompt dialog shown; its button listeners dismiss it through this field.
	 */
	private Dialog dialog;
	private String electState;
	private Timer timer = null;
	private MaintenanceModeView view;
	private Context context;
	private String simNumber;
	private Handler handler = new Handler();
	/**
	 * Index into the duration choices. It is reset to 2 (two hours) each time the picker opens and
	 * updated on each selection.
	 */
	private int durationIndex;
	private String vin;
	private String serialNumber;
	
	/**
	 * Device info is requested at once. simNumber and serialNumber stay null until that reply
	 * reaches onSuccess with null params.
	 */
	public IMaintenceModeImpl(Context context, MaintenanceModeView view)
	{
		this.view = view;
		this.context = context;
		apiManager.getDeviceInfo(null, this);
	}

	/**
	 * A result of 6 returns without showing anything; any other value opens the dialog. isIgnored
	 * true asks to turn repair mode on, false asks to turn it off.
	 */
	public void handleDialogResult(Boolean isIgnored, int result)
	{
		if (result == 6)
		{
			return;
		}

		showRepairDialog(isIgnored);
	}

	private void showRepairDialog(final Boolean isIgnored)
	{
		// Visitor accounts, flagged in the "login_state" preferences, get a no-permission notice.
		// The switch then goes back to the opposite of the requested state.
		if (context.getSharedPreferences("login_state", Context.MODE_PRIVATE).getBoolean("is_visitor", false))
		{
			dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.prompts_dialog);
	        TextView text = (TextView) dialog.findViewById(R.id.tishi_content);
	        TextView yesbtn = (TextView) dialog.findViewById(R.id.confirm_bt);
	        TextView nobtn = (TextView) dialog.findViewById(R.id.cancel_bt);
	        text.setText("游客账户，无此操作权限！");
	        nobtn.setVisibility(View.GONE);
	        yesbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
	        dialog.show();
			view.showMode(!isIgnored);
			return;
		}

		// With no SIM number, because device info has not arrived or was blank, no SMS can be
		// sent, so the switch is put back.
		if (simNumber == null || simNumber.length() == 0)
		{
			// 车载SIM号不能为空
			Toast.makeText(context, "车载设备SIM号码不能为空", Toast.LENGTH_SHORT).show();
			view.showMode(!isIgnored);
			return;
		}

		if (isIgnored)
		{
			// items and values share indexes; e.g. index 2 is the two-hour label and 120 minutes.
			final String[] items = { "30分钟", "1小时", "2小时", "4小时", "8小时" };
			// id转化为分钟
			final int[] values = { 30, 60, 120, 240, 480 };
			durationIndex = 2;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.ic_repair_mode);
			builder.setTitle("选择维修时长");
			builder.setSingleChoiceItems(items, durationIndex, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					durationIndex = which;
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// 执行点击确定按钮的业务逻辑
					SharedPreferences state = context.getSharedPreferences(vin + "repairMode", Context.MODE_PRIVATE);
					// The end time is now plus the chosen minutes in milliseconds; e.g. 120
					// minutes adds 120 * 60 * 1000 = 7,200,000 ms. The largest choice, 480, gives
					// 28,800,000, which still fits in an int.
					long a = System.currentTimeMillis() + values[durationIndex] * 60 * 1000;
					Log.i("info", "value===" + a);
					SharedPreferences.Editor editor = state.edit();
					editor.putLong("factoryModelEndDate", a);
					Log.i("koller", "设置为开");
					editor.putString("elec_btn", "true");
					// Preferences are committed before the SMS, and are set back to off if
					// sending throws.
					editor.commit();

					try
					{
						// 发送短信内容
						String msg = String.format(context.getString(R.string.open_repair_mode), "" + values[durationIndex]);
						// 得到SMSManager类对象
						SmsManager smsManager = SmsManager.getDefault();
						// 创建参数PendingIntent
						PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
						// 发送短信，这里使用了3个参数（收件人，发送内容，发送监听）
						smsManager.sendTextMessage(simNumber, null, msg, mPendingIntent, null);

						Log.i("CheckState", "send success! msg = " + msg);

						//发送签到命令
                        Map<String, String> aaa = new HashMap<>();
                        // The "SleepOn" key is what onSuccess matches to show the on message.
                        aaa.put("key", "SleepOn");
                        // The check-in call gets the duration in minutes and the "SleepOn" key,
                        // which onSuccess reads back to choose its message.
                        apiManager.setSleep(values[durationIndex], serialNumber, aaa, IMaintenceModeImpl.this);
						
					}
					catch (Exception e)
					{
						// Anything thrown while formatting the message, sending the SMS or calling
						// setSleep lands here.
						Log.i("msgFail", "信息发送失败");
						e.printStackTrace();
						editor.putLong("factoryModelEndDate", 0);
						editor.putString("elec_btn", "false");
						editor.commit();
						view.showMode(false);
						view.showModeError("开启维修模式失败");
					}
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// Cancelling the picker stores nothing, so the switch goes back to off.
					view.showMode(false);
				}
			});
			builder.show();
		}
		else
		{
			// Turning off asks for confirmation before anything is sent.
			dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.prompts_dialog);
	        TextView text = (TextView) dialog.findViewById(R.id.tishi_content);
	        TextView yesbtn = (TextView) dialog.findViewById(R.id.confirm_bt);
	        TextView nobtn = (TextView) dialog.findViewById(R.id.cancel_bt);
	        text.setText("确定向车载设备下发取消维修模式命令吗？");
	        yesbtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 取消维修模式
					dialog.dismiss();
					SharedPreferences state = context.getSharedPreferences(vin + "repairMode", Context.MODE_PRIVATE);
					// The previous end time is kept so that a failed send can restore it.
					long previousEndDate = state.getLong("factoryModelEndDate", 0);
					SharedPreferences.Editor editor = state.edit();
					editor.putLong("factoryModelEndDate", 0);
					Log.i("elec_btn", "设置为关");
					editor.putString("elec_btn", "false");
					editor.commit();

					try
					{
						// 得到SMSManager类对象
						SmsManager smsManager = SmsManager.getDefault();
						// 创建参数PendingIntent
						PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), 0);
						// 发送短信，这里使用了3个参数（收件人，发送内容，发送监听）
						smsManager.sendTextMessage(simNumber, null, "#100#0##", mPendingIntent, null);
						
						//发送签出命令
                        Map<String, String> aaa = new HashMap<>();
                        aaa.put("key", "SleepOff");
                        // The check-out call sends 0 minutes with the "SleepOff" key that
                        // onSuccess matches.
                        apiManager.setSleep(0, serialNumber, aaa, IMaintenceModeImpl.this);
						
					}
					catch (Exception e)
					{
						Log.i("msgFail", "信息发送失败");
						e.printStackTrace();
						// On failure the stored end time and the "true" flag are put back, and the
						// switch returns to on.
						editor.putLong("factoryModelEndDate", previousEndDate);
						editor.putString("elec_btn", "true");
						editor.commit();
						view.showMode(true);
						view.showModeError("关闭维修模式失败");
					}
				}
			});
	        nobtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Log.i("RCC_DEBUG", "cancel button");
					dialog.dismiss();
					// Declining keeps repair mode on, so the switch is put back to on.
					view.showMode(true);
				}
			});
	        dialog.show();
		}
	}

	public void startTimer()
	{
		// Each call makes a new Timer and overwrites the field, so stopTimer cancels only the
		// latest one; call stopTimer before starting again.
		timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// 开始执行
				SharedPreferences state = context.getSharedPreferences(vin + "repairMode", Context.MODE_PRIVATE);
				long endtime = state.getLong("factoryModelEndDate", 0);
				Log.i("koller", "定时器时间：" + endtime);
				// An end time of 0, stored when the mode is off or never set, is always in the
				// past, so the switch shows off. An end time 60,000 ms ahead shows on until that
				// minute has passed.
				if (System.currentTimeMillis() - endtime >= 0)
				{
					// TimerTask runs on the timer's background thread, so view changes are posted
					// to handler, which was made on the thread that built this object.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							view.showMode(false);
						}
					});
				}
				else
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							view.showMode(true);
						}
					});
				}
			}
		}, 0, 30000);
	}

	public void stopTimer()
	{
		if (timer != null)
		{
			timer.cancel();
		}
	}

	@Override
	public void onSuccess(Map<String, String> params, Object result)
	{
		// Only the device info request passes null params, so a non-null result with null params
		// is read as device info. Other replies are told apart by their "key" entry.
		if (result != null && params == null){
			bindThing(result);
		} else {
			if ("SleepOn".equals(params.get("key"))) {
				// Success messages also go through showModeError.
				view.showModeError("开启维修模式成功");
			}else if ("SleepOff".equals(params.get("key"))) {
				view.showModeError("关闭维修模式成功");
			}
		}
	}

	
	private void bindThing(Object result){
		DeviceInfo deviceInfo = (DeviceInfo) result;
		this.simNumber = deviceInfo.getSimNum();
		this.serialNumber = deviceInfo.getSerial_number();
	}
	
    @Override
    public void onFailure(Map<String, String> params, ApiException ex)
    {
    	// Every failure, the device info request included, ends in showEmpty.
    	view.showEmpty();
    }

	/**
	 * Reads the stored "elec_btn" flag for this vin and sets the switch. Only the string "true"
	 * shows on; a missing value reads as empty and shows off.
	 */
	public void initWithVin(String vin) {
		this.vin = vin;
		SharedPreferences state = context.getSharedPreferences(vin + "repairMode", Context.MODE_PRIVATE);
		electState = state.getString("elec_btn", "");
		Log.i("koller", "开关状态初始化" + electState);
		if ("true".equals(electState))
		{
			// 设置为开
			view.showMode(true);
		}
		else
		{
			// 设置为关
			view.showMode(false);
		}
	}
}
