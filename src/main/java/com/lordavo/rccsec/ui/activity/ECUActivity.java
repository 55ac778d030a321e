/*
 * Shows the car's ECU arming state and lets the user arm it by text message. On creation the
 * widgets are found and painted from the lock value shared in CentralActivity, and the device SIM
 * number is read from a per-user preferences file. While the screen is resumed, a
 * self-rescheduling runnable asks apiManager for the car status every 30 seconds. onSuccess copies
 * each reply into CentralActivity's static fields and repaints from its ecu value. The arm button
 * opens a confirmation dialog whose confirm action sends a fixed SMS command to the stored SIM
 * number and paints the armed state at once.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarStatus;

import java.util.HashMap;
import java.util.Map;

public class ECUActivity extends BaseActivity implements IApiListener, View.OnClickListener {
    private TextView tvBackBtn;
    private TextView tvEcuWarn;
    private Button btSendCmd;
    private ImageView pic;
    private ImageView cue;
    private Dialog dialog;
    private SharedPreferences sharedPreferences;
    /**
     * SIM number of the in-car device, read in settingView; it is empty when none was stored, and
     * is passed unchanged to sendTextMessage.
     */
    private String deSim;

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.postDelayed(this, 30*1000);
            // The next run is posted before the request is made, so the cycle keeps going however
            // the request turns out, and only removeCallbacks in onPause or onDestroy stops it.
            // onSuccess acts only on replies whose tags carry this same "carstatus" key.
            Map<String, String> args = new HashMap<String, String>();
            args.put("key", "carstatus");
            apiManager.getCentralInfo(args, ECUActivity.this);
            Log.i("rcc_cnetral", "请求更新中控状态······");
        }
    };

    private void settingView() {
        tvBackBtn = (TextView) findViewById(R.id.backBtn);
        tvEcuWarn = (TextView) findViewById(R.id.ecu_warn);
        btSendCmd = (Button) findViewById(R.id.shefang);

        pic = (ImageView) findViewById(R.id.pic);
        cue = (ImageView) findViewById(R.id.cue);

        // The first paint uses CentralActivity.lock, the value last stored from a status reply,
        // whereas refreshes in onSuccess use the ecu field. A value of 1 paints the armed state
        // with the button disabled, and any other value paints the unarmed state with the button
        // enabled.
        if (CentralActivity.lock == 1) {
            tvEcuWarn.setText("您的爱车ECU设防状态正常！");
            btSendCmd.setBackgroundColor(Color.parseColor("#02AC0A"));
            btSendCmd.setText("正常");
            pic.setImageResource(R.drawable.ecu_lock);
            cue.setImageResource(R.drawable.normal);
            btSendCmd.setEnabled(false);
        } else {
            tvEcuWarn.setText("您的爱车ECU设防状态异常，请设置以保证车辆安全！");
            btSendCmd.setBackgroundColor(Color.parseColor("#FD0000"));
            btSendCmd.setText("设防");
            pic.setImageResource(R.drawable.ecu_unlock);
            cue.setImageResource(R.drawable.alert);
            btSendCmd.setEnabled(true);
        }

        // The file name is the logged-in user name followed by "central_state", so each account
        // reads its own stored SIM number.
        sharedPreferences = getSharedPreferences(LoginActivity.loginUserName + "central_state",
                Activity.MODE_PRIVATE);
        deSim = sharedPreferences.getString("sim_num", "");
    }

    private void addListener() {
        tvBackBtn.setOnClickListener(this);
        btSendCmd.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecu_lock);
        settingView();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting without delay makes a status request on every resume, then one every 30 seconds
        // after that.
        handler.post(runnable);
    }

    @Override
    protected void onPause() {
        // Removing the runnable here stops polling while the screen is not in the foreground;
        // onResume starts it again.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 关闭定时器
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onSuccess(Map tags, Object obj) {
        // A reply is handled only when it is non-null and tagged "carstatus"; the object is then
        // cast to CarStatus.
        if (obj != null && "carstatus".equals(tags.get("key"))) {
            Log.i("dengchen", "CentralActivity.java.....onSuccess()..... is carstatus");
            CarStatus carStatus  = (CarStatus) obj;
            Log.i("rcc_cnetral", "车门：" + carStatus.getDoorSt() + " 尾箱：" + carStatus.getTrunkSt() +
                    " 车灯：" + carStatus.getLightSt() + " 中控锁：" + carStatus.getLockSt());
            // Storing each field in CentralActivity's static fields shares the latest status with
            // other screens, and with settingView the next time this activity is created.
            CentralActivity.door = carStatus.getDoorSt();
            CentralActivity.light = carStatus.getLightSt();
            CentralActivity.lock = carStatus.getLockSt();
            CentralActivity.trunk = carStatus.getTrunkSt();
            CentralActivity.ecu = carStatus.getEcu();
            // For example, a reply with ecu 1 paints the armed state and disables the button,
            // while ecu 0 or any other value re-enables the button so the arm command can be sent.
            if (CentralActivity.ecu == 1) {
                tvEcuWarn.setText("您的爱车ECU设防状态正常！");
                btSendCmd.setBackgroundColor(Color.parseColor("#02AC0A"));
                btSendCmd.setText("正常");
                pic.setImageResource(R.drawable.ecu_lock);
                cue.setImageResource(R.drawable.normal);
                btSendCmd.setEnabled(false);
            } else {
                tvEcuWarn.setText("您的爱车ECU设防状态异常，请设置以保证车辆安全！");
                btSendCmd.setBackgroundColor(Color.parseColor("#FD0000"));
                btSendCmd.setText("设防");
                pic.setImageResource(R.drawable.ecu_unlock);
                cue.setImageResource(R.drawable.alert);
                btSendCmd.setEnabled(true);
            }
        }
    }

    @Override
    public void onFail(Map tags, ApiException err) {
        // This runs for any failed request, so with the 30 second poll a lasting failure shows
        // this toast on every cycle.
        Toast.makeText(ECUActivity.this, "获取中控信息失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                start(HomeActivity.class);
                break;
            case R.id.shefang:
                ecuSetOn();
                break;
            default:
                break;
        }
    }

    // 跳转activity
    @SuppressLint("NewApi")
    private void start(Class<?> c) {
        // overridePendingTransition follows startActivity and finish so the slide animation
        // applies to this switch; finish takes this screen off the back stack.
        Intent intent = new Intent(this, c);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * ECU设防发送短信
     */
    private void ecuSetOn() {
        // A new Dialog is built on each press and kept in the field so the click listeners below
        // can dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prompts_dialog);
        TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
        dialog.show();

        // The demo account sees only a notice with a single button; the cancel button is hidden
        // and nothing is sent.
        if (LoginActivity.loginUserName.equals("demo")) {
            content.setText("游客账户，无此操作权限！");
            cancel.setVisibility(View.GONE);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            content.setText("确定向车载设备发送ECU设防指令？");
            // 按下确认按钮发送短信
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // sendTextMessage throws IllegalArgumentException for an empty
                        // destination, for example when no SIM number was stored. That exception
                        // lands in the catch below, which shows the failure toast and leaves the
                        // screen unpainted.
                        SmsManager smsManager = SmsManager.getDefault();
                        PendingIntent mPI = PendingIntent.getBroadcast(ECUActivity.this, 0, new Intent(), 0);
                        smsManager.sendTextMessage(deSim, null, "#301##", mPI, null);
                        // The armed state is painted as soon as SmsManager accepts the message,
                        // not when the device confirms it; the next status poll repaints from the
                        // ecu value the device reports.
                        tvEcuWarn.setText("您的爱车ECU设防状态正常！");
                        btSendCmd.setBackgroundColor(Color.parseColor("#02AC0A"));
                        btSendCmd.setText("正常");
                        pic.setImageResource(R.drawable.ecu_lock);
                        cue.setImageResource(R.drawable.normal);
                        btSendCmd.setEnabled(false);
                    } catch (Exception e) {
                        Log.i("msgFail", "指令发送失败");
                        Toast.makeText(ECUActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            });
            // 按下取消按钮
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is acted on, so holding the key does not start
        // HomeActivity again and again; returning false leaves every key event unconsumed by this
        // method.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            start(HomeActivity.class);
        }
        return false;
    }
}
