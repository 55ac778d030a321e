/*
 * Drives a digital car-key panel. Touches on the lock, unlock, find-car, trunk and door views
 * become either a Bluetooth press-and-release exchange with the bound key device or, when no
 * Bluetooth link is up, a server API request. A single state field and a one-second retry runnable
 * walk each Bluetooth command through private key, usage enable, key press, key lift and usage
 * disable, advanced by device replies parsed on the main thread. Server replies arrive through one
 * onSuccess/onFailure pair and are routed by the http_key header each request carries. bindAccount
 * must run before setActive(true), and setActive(false) unregisters the receiver that
 * setActive(true) registered. Firmware checking, download and over-the-air update run as a side
 * flow that finds the device again by its advertised name.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import api.ApiCallback;
import api.ApiException;
import app.util.DeviceInfoUtils;
import app.util.DeviceUtils;
import app.util.FileDownloader;
import app.util.FileUtil;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.bluetooth.BluetoothProtocol;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.bluetooth.BluetoothCallback;
import com.lordavo.rccsec.bluetooth.BluetoothPacket;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;
import com.lordavo.rccsec.widget.customview.BindPhoneDialog;
import com.lordavo.rccsec.widget.customview.LoadingDialog;
import com.lordavo.rccsec.widget.customview.FirmwareUpdateDialog;
import com.lordavo.rccsec.widget.customview.OtaProgressDialog;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Receives three kinds of callbacks on itself: view touches, HTTP results and Bluetooth events.
 * Bluetooth and download callbacks are reposted onto mainHandler before they touch views or state.
 */
public class DigitKeyMainTopView extends FrameLayout implements View.OnTouchListener,
        ApiCallback, BluetoothCallback {

    private static final String TAG = DigitKeyMainTopView.class.getSimpleName();
    /**
     * Static, so every instance shares one helper. initView reassigns it from
     * BluetoothHelper.getInstance, and setActive points the helper's single callback at the active
     * view.
     */
    private static BluetoothHelper btController = null;
    /**
     * 绑定蓝牙列表请求的http key.
     */
    private final String btBindListKey = "bt_bind_list";
    /**
     * 已授权手机列表请求的http key.
     */
    private final String mobileBindListKey = "mobile_bind_list";
    /**
     * 发送指令的http key.
     */
    private final String actionKeyName = "action_key";
    /**
     * 授权手机http的key.
     */
    private final String mobileBindKey = "mobile_bind";
    /**
     * 授权手机短信请求的http key.
     */
    private final String smsCodeKey = "get_sms_code";
    /**
     * Tag for the firmware update-info request. Like the other key strings, it is final with a
     * literal value, which makes it a compile-time constant and lets onSuccess and onFailure use
     * it as a switch case label.
     */
    private final String firmwareVersionKey = "firmware_version";
    /**
     * Prefix of the advertised name searched for during OTA rediscovery. The receiver appends the
     * last four characters of the account, so account "abcd1234" looks for RCC56_OTA_1234.
     */
    private final String otaNamePrefix = "RCC56_OTA_";
    private Context context;
    private TextView btStateView;
    private TextView carLockView;
    private TextView carUnlockView;
    private TextView findCarView;
    private TextView carTrunkView;
    private TextView openDoorView;
    private SharedPreferences prefs;
    /**
     * 登陆账号.
     */
    private String account;
    /**
     * Set to null by release. The HTTP callbacks and handleDisconnected check for null and then do
     * nothing, so replies arriving after release touch no UI.
     */
    private LoadingDialog loadingDialog;
    /**
     * 本机的手机号码，用以授权手机弹出验证码对话框.
     */
    private String userPhone;
    /**
     * 本机唯一标识.
     */
    private String mobileId;
    /**
     * Cached once the password dialog reports a complete code. It is sent with unlock, trunk and
     * door requests and cleared when a command request fails with error code 110, so the next
     * protected command asks for it again.
     */
    private String securityPwd; // 安全密码
    /**
     * Address of the bound key device, filled from preferences in setActive or from the
     * bound-device list. An empty value makes connectDevice only hide the loading dialog.
     */
    private String boundDeviceMac; // 绑定的蓝牙的mac
    /**
     * Kept so that onSuccess can start its resend countdown after the code request succeeds and
     * release can cancel that countdown.
     */
    private BindPhoneDialog smsDialog = null;
    /**
     * 是否设过安全锁.
     */
    private boolean hasSecurityPwd = false;
    /**
     * 是否授权该手机.
     */
    private boolean mobileAuthorized = false;
    /**
     * True once a bound device is known, either from a stored address in setActive or from a list
     * match in handleBtBindList. It decides whether the state view connects or opens the bind
     * screen, and which disconnected text it shows.
     */
    private boolean deviceBound = false;
    /**
     * 要发送的蓝牙指令.
     */
    private byte pendingCommand = 1;
    /**
     * 蓝牙连接状态.
     */
    private boolean btConnected = false;
    /**
     * 私钥是否ack成功.
     */
    private boolean keyAckOk = false;
    /**
     * 是否再touch.
     */
    private boolean touching = false;
    /**
     * Counts OTA rediscovery attempts made after disconnects while an update is pending. After
     * five, the next disconnect abandons the update through resetOtaState.
     */
    private int connectRetryCount;
    /**
     * Counts ordinary reconnect attempts; reset to 0 on every successful connection.
     */
    private int reconnectCount = 0;
    /**
     * First device whose name matched the OTA name during discovery. It is connected only when
     * discovery finishes.
     */
    private BluetoothDevice foundDevice;
    /**
     * Counted by timeoutRunnable and zeroed by startCommandTimer.
     */
    private int noResponseTicks = 0; // 蓝牙命令响应刻度，达到一定值告警.
    /**
     * Step constants of the Bluetooth command exchange. They are final with constant values so
     * that timeoutRunnable can switch on them.
     */
    private final int stateIdle = 0;
    private final int stateSendKey = 1; // 发送私钥状态
    private final int stateAuthKey = 2; // 授权阶段
    private final int stateEnableUart = 3; // 打开透传模式
    private final int stateTouchDown = 4; // touch down 状态
    private final int stateTouchUp = 5; // touch 阶段
    /**
     * 蓝牙状态.
     */
    private int state = stateIdle;
    /**
     * 是否需要检查固件版本.
     */
    private boolean needCheckVersion = false;
    /**
     * 固件版本.
     */
    private String firmwareVersion;
    /**
     * 待执行OTA;
     */
    private boolean otaPending = false;
    /**
     * Downloaded firmware file, named after the last path segment of the download URL and read
     * whole in sendFirmwareFile.
     */
    private File otaFile;
    /**
     * Created for each download and reused for OTA progress. updateOtaProgress and reconnectDevice
     * use it, so they rely on downloadFirmware having run first.
     */
    private OtaProgressDialog progressDialog = null;
    /**
     * Bound to the main looper, so Bluetooth, download and timer work posted here can update
     * views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Resends the current step's command once a second until a reply advances the state.
     * startCommandTimer zeroes the tick count and posts this at once: run 1 sends at tick 0, run 2
     * resends at tick 1 a second later, and run 3 finds tick 2 and gives up. Each step therefore
     * gets two sends and about two seconds before the device counts as unresponsive.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Giving up disables usage on the device, hides the loading dialog and returns to
            // idle. No further run is posted.
            if (noResponseTicks > 1) { // 超时无响应
                noResponseTicks = 0;
                mainHandler.removeCallbacks(this);
                btController.disableUsage();
                loadingDialog.hide();
                state = stateIdle;
                Toast.makeText(context, "设备无响应", Toast.LENGTH_SHORT).show();
            } else {
                // The next run is scheduled before sending. A matching reply cancels it through
                // startCommandTimer or removeCallbacks.
                mainHandler.postDelayed(this, 1000);
                // Idle has no case, so a run while idle only reschedules itself until the tick
                // limit.
                switch (state) {
                    case stateSendKey:// 发送私钥.
                        // Sends the per-account private key saved by handleBtBindList.
                        String key = prefs.getString("key_bt_private_" + account, "");
                        btController.sendPrivateKey(account, key);
                        break;
                    case stateAuthKey: // 授权蓝牙.
                        btController.enableUsage();
                        break;
                    case stateEnableUart: // 透传模式.
                        // Presses the command chosen in onTouch, for example 2 for unlock.
                        btController.pressKey(pendingCommand);
                        break;
                    case stateTouchDown: // touch 状态.
                        // Reached after the press ack when the finger was already lifted, or from
                        // the ACTION_UP branch of onTouch.
                        btController.liftKey(pendingCommand);
                        break;
                    case stateTouchUp: // touch 释放.
                        btController.disableUsage();
                        break;
                }
            }
            // Incremented after every run, including the giving-up run, which leaves the count at
            // 1 until startCommandTimer zeroes it.
            noResponseTicks++;
        }
    };
    /**
     * Handles discovery results for OTA rediscovery and bond changes started by tryBondDevice.
     * Registered in setActive(true) and unregistered in setActive(false).
     */
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 找到蓝牙.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                String deviceName = device.getName();
                // Requires an account of at least four characters, because substring throws for
                // shorter strings.
                String accountTail = account.substring(account.length() - 4);
                String name = otaNamePrefix + accountTail;
                if (StringUtils.isNotEmpty(deviceName) && name.equals(deviceName)) {
                    // Only the first match is kept. Cancelling discovery leads to
                    // ACTION_DISCOVERY_FINISHED, where the connection is made.
                    if (foundDevice == null) {
                        cancelBtDiscovery();
                        foundDevice = device;
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Logger.debug(TAG, "received action ACTION_DISCOVERY_FINISHED");
                // A scan that ends with no match, including the ten-second cutoff from
                // startBtDiscovery, abandons the pending OTA through resetOtaState.
                if (foundDevice != null) {// 雷达停止后才能连接
                    btController.connect(DigitKeyMainTopView.this.context, foundDevice);
                } else {
                    resetOtaState();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) { // 配对状态变化.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Ignores bond events for any device other than the bound key, so pairing other
                // devices leaves this view alone.
                if (device == null || !device.getAddress().equalsIgnoreCase(boundDeviceMac)) {
                    return;
                }
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) { // 配对完成后连接
                    btController.connect(DigitKeyMainTopView.this.context, device);
                } else if (device.getBondState() == BluetoothDevice.BOND_NONE && loadingDialog != null) {
                    // A failed or removed bond ends the wait started by the state view or
                    // reconnectDevice.
                    loadingDialog.hide();
                }
            }
        }
    };

    /**
     * Both constructors inflate the layout and wire the listeners. Account and preferences stay
     * unset until bindAccount.
     */
    public DigitKeyMainTopView(@NonNull @NotNull Context context,
                               @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DigitKeyMainTopView(@NonNull @NotNull Context context,
                               @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * When the key is bound, the adapter is on and no link is up, tapping the state view connects.
     * When already connected, it does nothing. An unbound key opens DigitBindKeyActivity.
     */
    private void handleBtStateClick() {
        if (deviceBound) {
            if (btController.getAdapter().isEnabled()) {
                if (btController.getConnectionState() != BluetoothProfile.STATE_CONNECTED) {
                    Toast.makeText(context, "正在连接...", Toast.LENGTH_SHORT).show();
                    connectDevice(boundDeviceMac);
                }
            } else {
                Toast.makeText(context, "请先打开手机蓝牙功能！", Toast.LENGTH_SHORT).show();
            }
        } else { // 绑定钥匙
            Intent intent = new Intent(context, DigitBindKeyActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Finds this phone's entry in the account's bound-device list, matching either the phone id or
     * the phone Bluetooth address stored in preferences, and stops at the first match. The device
     * address and private key are saved only when non-empty, so a blank field keeps the stored
     * value. Without a match, both stored values are cleared and the view shows unbound.
     */
    private void handleBtBindList(List<BindBlueToothListRsp.BoundBlueToothListBean> list) {
        deviceBound = false;
        if (!list.isEmpty()) {
            String phoneBtMac = prefs.getString("key_phone_bt_mac_" + account, "");
            for (BindBlueToothListRsp.BoundBlueToothListBean bean : list) {
                if (mobileId.equals(bean.getMobileId()) || phoneBtMac.equals(bean.getBlueToothMac())) {
                    deviceBound = true;
                    String privateKey = bean.getPrivateKey();
                    String btMac = bean.getDeviceBlueToothMac();
                    Logger.debug(TAG, "phone is bind");
                    SharedPreferences.Editor editor = prefs.edit();
                    if (StringUtils.isNotEmpty(btMac)) {
                        boundDeviceMac = bean.getDeviceBlueToothMac();
                        editor.putString("key_device_mac_" + account, boundDeviceMac);//保存蓝牙设备mac地址
                    }
                    if (StringUtils.isNotEmpty(privateKey)) {
                        editor.putString("key_bt_private_" + account, privateKey);// 保存蓝牙私钥
                    }
                    editor.apply();
                    break; // 查到已绑定退出循环
                }
            }
        }
        // deviceBound must be settled before setDisconnectedUi runs, because that method picks its
        // text from it.
        if (deviceBound) {
            Logger.debug(TAG, "status = " + btConnected + "  myBoundDeviceMac: " + boundDeviceMac);
            // An existing link is left alone; only a disconnected view starts connecting.
            if (!btConnected) {
                setDisconnectedUi();
                connectDevice(boundDeviceMac);
            }
        } else {
            Logger.warn(TAG, "钥匙未绑定....");
            boundDeviceMac = "";
            // Clearing the stored address stops setActive from treating the key as bound on the
            // next activation.
            prefs.edit().putString("key_device_mac_" + account, "").apply();
            prefs.edit().putString("key_bt_private_" + account, "").apply();
            btStateView.setText(R.string.digit_key_unbind);
            setDisconnectedUi();
        }
    }

    /**
     * Sets mobileAuthorized when this phone's id is in the authorized-mobile list. A phone missing
     * from the list drops any live Bluetooth link, and onTouch will then ask for SMS
     * authorization.
     */
    private void handleMobileBindList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> list) {
        mobileAuthorized = false;
        for (DigitKeyBindMobileListRsp.BoundMobileListBean bean : list) {
            Logger.debug(TAG, "local mobileId: " + mobileId +
                    "  remote mobileId: " + bean.getMobileId());
            if (mobileId.equals(bean.getMobileId())) {
                prefs.edit().putBoolean("key_is_mobile_bound_" + account, true).apply();
                mobileAuthorized = true;
                break;
            }
        }
        if (!mobileAuthorized) {
            if (btConnected) {
                btController.disconnect();
            }
        }
    }

    /**
     * Server path for a command when no Bluetooth link is up. A protected command with no cached
     * password opens the password dialog, whose confirm button sends the request once a full code
     * is entered.
     */
    private void dispatchCommand(boolean securityPwdEnabled) {
        // 根据指令判断是否需要安全密码.
        if (securityPwdEnabled) {
            if (StringUtils.isEmpty(securityPwd)) {
                showPwdDialog();
            } else {
                sendCommandRequest();
            }
        } else {
            sendCommandRequest(); // 只需发指令
        }
    }

    /**
     * Reads the user JSON stored under user_info. When nothing is stored, Gson returns null and
     * userPhone and hasSecurityPwd keep their previous values.
     */
    private void loadUserInfo() {
        UserInfoRsp.UserBean user = new Gson().fromJson(prefs.getString("user_info", ""),
                UserInfoRsp.UserBean.class);
        if (user != null) {
            userPhone = user.getPhone();
            hasSecurityPwd = user.isHasSecurityPwd();
        }
    }

    /**
     * Runs from both constructors before bindAccount, so it must not read prefs or account.
     */
    private void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            mInflater.inflate(R.layout.digit_key_main_top, this);
        }
        this.context = context;
        mobileId = DeviceUtils.getMobileId(context);
        // Reassigns the shared static helper each time a view is built.
        btController = BluetoothHelper.getInstance(context);
        btStateView = findViewById(R.id.tv_bt_state);
        carLockView = findViewById(R.id.tv_car_lock);
        carUnlockView = findViewById(R.id.tv_car_unlock);
        findCarView = findViewById(R.id.tv_find_car);
        carTrunkView = findViewById(R.id.tv_car_trunk);
        openDoorView = findViewById(R.id.tv_open_door);
        loadingDialog = new LoadingDialog(context);
        setTouchListeners();
    }

    @Override
    public void onConnecting() {
        Logger.info(TAG, "device OnConnecting....");
    }

    /**
     * Advances the command state from a device reply; runs on the main thread via onDataReceived.
     * The payload must hold at least two bytes (child command, then result). For child command 1
     * with result 0 it must hold at least four, since byte 3 tells press from lift. Replies that
     * match no branch are ignored.
     */
    private void handleReceivedData(byte[] data) {
        Logger.debug(TAG, "OnBluetoothDataReceived: " + StringUtils.toHexString(data, true));
        BluetoothPacket packet = BluetoothProtocol.getInstance().parse(data);
        String rspCmd = packet.getCommand();
        byte[] payload = packet.getPayload();
        byte rspResult = payload[1];
        byte rspChildCmd = payload[0];
        Logger.info(TAG, "OnBluetoothDataReceived  cmd: " + rspCmd +
                "  rspChildCmd: " + rspChildCmd + "  code: " + rspResult);
        // A successful private-key ack during a touch exchange moves on to enabling usage. Outside
        // one, it is where the pending firmware version request is sent, once.
        if (rspCmd.equals("urcc") && rspChildCmd == -93) {
            Logger.info(TAG, "private key ack ok....");
            // A failed ack changes no state, so a running timer keeps resending the key until it
            // times out. A successful one lets the next touch skip resending the key.
            keyAckOk = (rspResult == 0x00);
            if (state != stateIdle && keyAckOk) {
                state = stateAuthKey;
                startCommandTimer();
            } else {
                if (keyAckOk) {
                    if (needCheckVersion) {
                        btController.requestFirmwareVersion(account);
                        needCheckVersion = false;
                    }
                }
            }
        } else if (rspCmd.equals("ppwr") && rspChildCmd == 2 &&
                rspResult == 0x00) {
            Logger.info(TAG, "enable uart ack ok....");
            state = stateEnableUart;
            startCommandTimer();
        } else if (rspCmd.equals("ppwr") && rspChildCmd == 3 &&
                rspResult == 0x00) {
            Logger.info(TAG, "disable uart ack ok....");
            mainHandler.removeCallbacks(timeoutRunnable);
            loadingDialog.hide();
            // The success toast appears only when usage was disabled as the last step of a touch.
            // A timeout has already set state to idle before its own disableUsage.
            if (state == stateTouchUp) {
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
            }
            state = stateIdle;
        } else if (rspCmd.equals("urcc") && rspChildCmd == 1 &&
                rspResult == 0x00 && payload[3] == 0x01) {
            Logger.info(TAG, "touch down ack ok....isTouching:" + touching);
            state = stateTouchDown;
            // The press ack stops the retries. While the finger is still down the exchange waits
            // here, and ACTION_UP restarts the timer to send the lift.
            mainHandler.removeCallbacks(timeoutRunnable);
            if (!touching) {
                startCommandTimer();
            }
        } else if (rspCmd.equals("urcc") && rspChildCmd == 1 &&
                rspResult == 0x00 && payload[3] == 0x02) {
            Logger.info(TAG, "touch up ack ok....");
            state = stateTouchUp;
            startCommandTimer();
        } else if (rspCmd.equals("urcc") && rspChildCmd == -92) { // 固件版本应答
            // The version text is every payload byte after the child command, decoded with the
            // platform default charset. For example, a five-byte payload gives a four-byte version
            // string.
            int size = payload.length - 1;
            byte[] arr = new byte[size];
            System.arraycopy(payload, 1, arr, 0, size);
            firmwareVersion = new String(arr);
            Logger.info("setting", "ble 固件版本应答....version: " + firmwareVersion);
            // Asks the server for the newest firmware; checkFirmwareVersion compares the two when
            // it answers.
            getFirmwareVersion(); // 比较固件版本
        }
    }

    /**
     * During a pending OTA, the new link is used to start the update. Otherwise the private key is
     * sent so that its ack can set keyAckOk and, when requested, trigger the firmware version
     * check.
     */
    private void handleConnected() {
        reconnectCount = 0;
        if (otaPending) {
            btController.startOta();
        } else {
            String key = prefs.getString("key_bt_private_" + account, "");
            Logger.info(TAG, "device OnConnected....");
            btController.sendPrivateKey(account, key);
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
            setConnectedUi();
        }
    }

    /**
     * Returns early after release. While an OTA is pending, each disconnect starts a new discovery
     * for the OTA-named device, up to five times; the sixth abandons the update. Otherwise it
     * reconnects to the bound device on counts 0 to 4. At 5 the counter is reset to 0 without
     * connecting, and the increment leaves it at 1, so the next disconnect tries again.
     */
    private void handleDisconnected() {
        Logger.warn(TAG, "device disconnected....");
        if (loadingDialog == null) {
            return;
        }
        keyAckOk = false;
        loadingDialog.hide();
        setDisconnectedUi();
        if (otaPending) {
            if (connectRetryCount < 5) {
                startBtDiscovery();
                connectRetryCount++;
            } else {
                resetOtaState();
            }
        } else {
            if (reconnectCount < 5) {
                connectDevice(boundDeviceMac);
            } else {
                reconnectCount = 0;
            }
            reconnectCount++;
        }
    }

    /**
     * Runs when the device reports the OTA finished. It closes the progress dialog, clears OTA
     * state so handleConnected takes the normal path, and reconnects to the bound address.
     */
    private void reconnectDevice() {
        progressDialog.dismiss();
        resetOtaState();
        loadingDialog.setMessage("正在重新连接设备...");
        loadingDialog.show();
        connectDevice(boundDeviceMac);
    }

    private void updateOtaProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    /**
     * Does nothing until the input view has reported a complete code, and the dialog stays open
     * meanwhile.
     */
    private void onPwdConfirmClicked(Dialog dialog, View view) {
        if (!TextUtils.isEmpty(securityPwd)) {
            dialog.dismiss();
            sendCommandRequest();
        }
    }

    /**
     * Returns every OTA step to its start, so later disconnects and connects take the normal path
     * again.
     */
    private void resetOtaState() {
        otaPending = false;
        otaFile = null;
        connectRetryCount = 0;
    }

    /**
     * Each call registers the same receiver; setActive(false) removes it.
     */
    private void registerBtReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(btReceiver, filter);
    }

    /**
     * Every request is tagged with actionKeyName so that onSuccess and onFailure can recognize it.
     * Lock and find-car send no password, while unlock, trunk and door send securityPwd.
     */
    private void sendCommandRequest() {
        loadingDialog.setMessage("发送指令...");
        loadingDialog.show();
        Map<String, Object> headers = new HashMap<>();
        headers.put("http_key", actionKeyName);
        switch (pendingCommand) {
            case 1: // 落锁
                BaseComponent.getApiManager().lockCar(mobileId, headers, this);
                break;
            case 2: // 解锁
                BaseComponent.getApiManager().unlockCar(securityPwd, mobileId, headers, this);
                break;
            case 8: // 寻车
                BaseComponent.getApiManager().findCar(mobileId, headers, this);
                break;
            case 4: // 尾箱
                BaseComponent.getApiManager().openTrunk(securityPwd, mobileId, headers, this);
                break;
            case 32: // 开门
                BaseComponent.getApiManager().openDoor(securityPwd, mobileId, headers,
                        this);
                break;
        }
    }

    /**
     * btConnected decides in onTouch between the Bluetooth and server paths; the selected state
     * gives the view its connected look.
     */
    private void setConnectedUi() {
        btConnected = true;
        btStateView.setSelected(true);
        btStateView.setText(R.string.digit_bt_connected);
    }

    /**
     * Also forgets the key ack, so the next connected touch starts by sending the private key
     * again.
     */
    private void setDisconnectedUi() {
        btConnected = false;
        btStateView.setSelected(false);
        btStateView.setText(deviceBound ? R.string.digit_bt_disconnect : R.string.digit_key_unbind);
        keyAckOk = false;
    }

    /**
     * Ignoring stores the new version per account, so checkFirmwareVersion will not offer that
     * version again; a later, different version is still offered.
     */
    private void showFirmwareUpdateDialog(String currentVersion, String newVersion,
                                          String updateIntroduction, String updateUrl) {
        FirmwareUpdateDialog dialog = new FirmwareUpdateDialog(getContext(), new FirmwareUpdateDialog.FirmwareUpdateListener() {
            @Override
            public void onIgnore() { // 取消升级
                prefs.edit().putString("ignore_firmware_version_" +
                        account, newVersion).apply();
            }

            @Override
            public void onUpdate() { // 开启升级.
                if (StringUtils.isNotEmpty(updateUrl)) {
                    downloadFirmware(updateUrl);
                }
            }
        });
        dialog.setVersions(currentVersion, newVersion, updateIntroduction);
        dialog.show();
    }

    /**
     * Downloads into the downloader's storage directory and reposts its callbacks to the main
     * thread. On success, the OTA control write is sent with value 0 and otaPending is set. After
     * that, the disconnect and connect handlers run the update instead of the normal reconnection.
     */
    private void downloadFirmware(String url) {
        progressDialog = new OtaProgressDialog(getContext());
        progressDialog.setTitle("正在下载升级文件...");
        progressDialog.show();
        final String storageDir = FileDownloader.getStoragePath(getContext());
        FileDownloader.getInstance().download(url, storageDir, new FileDownloader.DownloadListener() {
            @Override
            public void onFailure() {
                Logger.warn(TAG, "onDownloadFailed.........");
                mainHandler.post(() -> showDownloadFailed());
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "onDownloadSuccess.........");
                mainHandler.post(() -> handleDownloadSuccess(storageDir, url));
            }

            @Override
            public void onProgress(int progress) {
                Logger.debug(TAG, "onDownloading progress: " + progress);
                mainHandler.post(() -> updateProgress(progress));
            }

            private void showDownloadFailed() {
                progressDialog.setTitle("文件下载失败");
                progressDialog.dismiss();
                Toast.makeText(context, "文件下载失败", Toast.LENGTH_SHORT).show();
                resetOtaState();
            }

            private void handleDownloadSuccess(String storageDir, String url) {
                progressDialog.setTitle(context.getString(R.string.digit_firmware_ota_now));
                progressDialog.setProgress(0);
                btController.writeOtaControl((byte) 0);
                otaPending = true;
                // The local name is the text after the last slash, so a URL ending in fw/app.bin
                // gives app.bin.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                otaFile = new File(storageDir, fileName);
            }

            private void updateProgress(int progress) {
                progressDialog.setProgress(progress);
            }
        });
    }

    /**
     * Completed input goes into securityPwd, and clearing the input empties it, so confirming
     * proceeds only with a complete code.
     */
    private void showPwdDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enter_pwd, null, false);
        VerificationCodeInputView pwdView = view.findViewById(R.id.et_password);
        Button cancelBtn = view.findViewById(R.id.btn_confirm);
        Dialog dialog = new Dialog(getContext(), R.style.common_loading_dialog);
        dialog.setContentView(view);
        cancelBtn.setOnClickListener(v -> onPwdConfirmClicked(dialog, v));
        pwdView.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String inputCode) {
                securityPwd = inputCode;
            }

            @Override
            public void onInputCleared() {
                securityPwd = "";
            }
        });
        dialog.show();
        // The window is sized after show(), to four fifths of the screen width in integer steps;
        // for example, 1080 / 5 * 4 = 864 pixels.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getContext()) / 5 * 4,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Restarts the scan and stops it after ten seconds. The stop fires ACTION_DISCOVERY_FINISHED,
     * which either connects the matched device or abandons the OTA. new Handler() binds to the
     * calling thread's looper, which is the main thread here because handleDisconnected runs
     * there.
     */
    private void startBtDiscovery() {
        cancelBtDiscovery();
        btController.getAdapter().startDiscovery();// 开启搜索
        new Handler().postDelayed(() -> cancelBtDiscovery(), 10000);// 超时停止搜索
    }

    /**
     * Reads the whole firmware file into memory and hands it to the helper in one call. An
     * unreadable file ends the OTA.
     */
    private void sendFirmwareFile() {
        byte[] buffer = FileUtil.readBytes(otaFile);
        if (buffer != null) {
            btController.writeData(buffer);
        } else {
            resetOtaState();
        }
    }

    /**
     * Must run before setActive or any touch, since both read prefs and account.
     */
    public void bindAccount(SharedPreferences prefs, String account) {
        this.prefs = prefs;
        this.account = account;
        loadUserInfo();
    }

    /**
     * Second step of the refresh chain, requested after the mobile list succeeds.
     */
    private void getBluetoothList() {
        Logger.debug(TAG, "getBluetoothList.........");
        Map<String, Object> headers = new HashMap<>();
        headers.put("http_key", btBindListKey);
        BaseComponent.getApiManager().getBoundBluetoothList(headers, this);
    }

    private void getFirmwareVersion() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("http_key", firmwareVersionKey);
        BaseComponent.getApiManager().getUpdateInfo("21", headers, this);
    }

    /**
     * Start of the refresh chain: its success handler requests the bound Bluetooth list.
     */
    private void getMobileList() {
        if (account != null) {  // http请求前加判断
            Logger.debug(TAG, "getMobileList.........");
            Map<String, Object> headers = new HashMap<>();
            headers.put("http_key", mobileBindListKey);
            BaseComponent.getApiManager().getBoundMobileList(headers, this);
        }
    }

    /**
     * Restarts the retry runnable from tick 0 and drops any run already queued, so only one
     * sequence is active.
     */
    private void startCommandTimer() {
        noResponseTicks = 0;
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.post(timeoutRunnable);
    }

    private void cancelBtDiscovery() {
        if (btController.getAdapter() != null && btController.getAdapter().isDiscovering()) {
            btController.getAdapter().cancelDiscovery();
        }
    }

    /**
     * Starts pairing through createBond, looked up by reflection. Any exception is printed and
     * ignored. The outcome arrives later as ACTION_BOND_STATE_CHANGED in btReceiver, which
     * connects once the device is bonded.
     */
    private void tryBondDevice(BluetoothDevice device) {
        try {
            Logger.info(TAG, "tryBondDevice.....");
            Class<?> clazz = BluetoothDevice.class;
            Method createBond = clazz.getMethod("createBond");
            createBond.invoke(device);
            Logger.info(TAG, "tryBondDevice.....success: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onTouch consumes every event, so these views act on ACTION_DOWN and ACTION_UP rather than on
     * clicks.
     */
    private void setTouchListeners() {
        carLockView.setOnTouchListener(this);
        carUnlockView.setOnTouchListener(this);
        findCarView.setOnTouchListener(this);
        carTrunkView.setOnTouchListener(this);
        openDoorView.setOnTouchListener(this);
        btStateView.setOnTouchListener(this);
    }

    /**
     * An update is offered only when both versions are known, they differ, and the server version
     * is not one this account chose to ignore. The comparison is plain string equality, so any
     * difference counts.
     */
    private void checkFirmwareVersion(UpdateInfo info) {
        String newVersion = info.getVersionName();
        if (StringUtils.isNotEmpty(newVersion) && StringUtils.isNotEmpty(firmwareVersion)) {
            String ignoreVersion = prefs.getString("ignore_firmware_version_" +
                    account, "");
            if (!newVersion.equals(firmwareVersion) && !newVersion.equals(ignoreVersion)) {
                showFirmwareUpdateDialog(firmwareVersion, newVersion,
                        info.getVersionIntroduction(), info.getVersionUrl());
            }
        }
    }

    /**
     * 已配对则直接连接，否则先尝试配对.
     */
    private void connectDevice(String mac) {
        if (StringUtils.isNotEmpty(mac)) {
            // With the adapter off nothing happens, and any loading dialog stays as it was.
            if (btController.getAdapter().isEnabled()) {
                BluetoothDevice remoteDevice = btController.getAdapter().getRemoteDevice(mac);
                if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    btController.connect(getContext(), remoteDevice);
                } else {
                    tryBondDevice(remoteDevice);
                }
            }
        } else {
            loadingDialog.hide();
        }
    }

    /**
     * Every event first sets pendingCommand from the touched view; the state view falls to default
     * and keeps the previous command. On ACTION_DOWN, a missing security password and then a
     * missing phone authorization are checked before the state view or any command is handled. A
     * connected touch starts the Bluetooth exchange on press and finishes it on release; otherwise
     * the command goes to the server.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        boolean securityPwdEnabled = false;
        switch (v.getId()) {
            case R.id.tv_find_car: // 寻车
                pendingCommand = 8;
                break;
            case R.id.tv_open_door: // 开门
                pendingCommand = 32;
                securityPwdEnabled = true;
                break;
            case R.id.tv_car_lock: // 落锁
                pendingCommand = 1;
                break;
            case R.id.tv_car_unlock: // 解锁
                pendingCommand = 2;
                securityPwdEnabled = true;
                break;
            case R.id.tv_car_trunk: // 尾箱
                pendingCommand = 4;
                securityPwdEnabled = true;
                break;
            default:
                break;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (!hasSecurityPwd) {
                Logger.warn(TAG, "没有安全码...");
                Intent intent = new Intent(context, DigitSecurityPwdActivity.class);
                context.startActivity(intent);
                return true;
            }
            if (!mobileAuthorized) {
                Logger.warn(TAG, "没有授权手机...");
                showSmsVerifyDialog();
                return true;
            }
            if (v.getId() == R.id.tv_bt_state) {
                handleBtStateClick();
                return true;
            }
            // 蓝牙连接才需要判断私钥是否存储成功
            if (btConnected) {
                touching = true;
                if (keyAckOk) { // 私钥ack成功，直接获取授权
                    state = stateAuthKey;
                } else { // 发送私钥
                    state = stateSendKey;
                }
                startCommandTimer();
            } else { // 未连接，直接发指令.
                dispatchCommand(securityPwdEnabled);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Clearing touching lets a press ack that arrives later send the lift by itself.
            touching = false;
            if (btConnected) {
                // If the press ack has already come, the lift is sent now; otherwise the ack
                // handler sends it because touching is false.
                if (state == stateTouchDown) {
                    startCommandTimer();
                }
                // The dialog stays up until the disable ack or a timeout hides it.
                if (state != stateIdle) {
                    loadingDialog.setMessage("发送指令...");
                    loadingDialog.show();
                }
            }
        }
        return true;
    }

    /**
     * During a pending OTA, an MTU change is the signal to send the firmware file, which is moved
     * to the main thread.
     */
    @Override
    public void onMtuChanged() {
        if (otaPending) {
            mainHandler.post(() -> sendFirmwareFile());
        }
    }

    /**
     * Setting loadingDialog to null makes later HTTP results and disconnects return early. The
     * receiver and the Bluetooth callback are left to setActive(false).
     */
    public void release() {
        if (smsDialog != null) {
            smsDialog.cancelCountDown();
        }
        loadingDialog = null;
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Both actions post to the server with this view as the callback. onSuccess hides the loading
     * dialog, starts the resend countdown after the code request, and marks the phone authorized
     * after binding.
     */
    public void showSmsVerifyDialog() {
        smsDialog = new BindPhoneDialog(getContext(), new BindPhoneDialog.BindPhoneListener() {
            @Override
            public void onResendCode() { // 发送验证码.
                loadingDialog.setMessage(context.getString(R.string.please_wait));
                loadingDialog.show();
                Map<String, Object> headers = new HashMap<>();
                headers.put("http_key", smsCodeKey);
                BaseComponent.getApiManager().getSmsCode(headers, DigitKeyMainTopView.this);
            }

            @Override
            public void onBind(String smsCode, String pwd) {
                loadingDialog.setMessage(context.getString(R.string.please_wait));
                loadingDialog.show();
                String mobileName = DeviceInfoUtils.getMobileName();
                String deviceModel = DeviceInfoUtils.getDeviceModel();
                Map<String, Object> headers = new HashMap<>();
                headers.put("http_key", mobileBindKey);
                int bindType = 1;
                BaseComponent.getApiManager().bindMobile(pwd, smsCode, mobileId, mobileName,
                        deviceModel, bindType, headers, DigitKeyMainTopView.this);
            }

            @Override
            public void onForgotPassword() { // 设置安全密码.
                Intent intent = new Intent(context, DigitSecurityPwdActivity.class);
                context.startActivity(intent);
            }
        });

        smsDialog.setPhone(userPhone);
        smsDialog.show();
    }

    @Override
    public void onDataReceived(byte[] data, int length) {
        // length is not passed on; the whole array is parsed.
        mainHandler.post(() -> handleReceivedData(data));
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onConnected() {
        // The connection result is handled 300 ms later on the main thread.
        mainHandler.postDelayed(() -> handleConnected(), 300);
    }

    @Override
    public void onDisconnected() {
        mainHandler.post(() -> handleDisconnected());
    }

    @Override
    public void onOtaFinished() {
        mainHandler.post(() -> reconnectDevice());
    }

    /**
     * Activation reloads user info, treats a stored device address as bound, takes over the
     * helper's callback and starts the mobile-list and Bluetooth-list refresh. It also reflects an
     * existing link, resending the private key on it. Deactivation releases the callback and
     * unregisters the receiver, which throws if the receiver was not registered first.
     */
    public void setActive(boolean active) {
        if (active) {
            loadUserInfo();
            Logger.debug(TAG, "setActive.........account : " + account);
            boundDeviceMac = prefs.getString("key_device_mac_" + account, "");
            if (StringUtils.isNotEmpty(boundDeviceMac)) {
                deviceBound = true;
            }
            btController.setCallback(DigitKeyMainTopView.this);
            getMobileList();
            btConnected = (btController.getConnectionState() == BluetoothProfile.STATE_CONNECTED);
            if (btConnected) {
                String key = prefs.getString("key_bt_private_" + account, "");
                btController.sendPrivateKey(account, key);
                setConnectedUi();
            } else {
                setDisconnectedUi();
            }
            registerBtReceiver();
        } else {
            btController.setCallback(null);
            context.unregisterReceiver(btReceiver);
        }
    }

    /**
     * Read on the next successful private-key ack while idle and then cleared, so one request
     * triggers one version check.
     */
    public void setNeedCheckVersion(boolean check) {
        this.needCheckVersion = check;
    }

    /**
     * Routes by the http_key header and casts each entity to the type that request returns; a null
     * entity or list is ignored. The mobile list is handled before the Bluetooth list is
     * requested, so authorization is known before connecting.
     */
    @Override
    public void onSuccess(Map headers, Object entity) {
        String action = (String) headers.get("http_key");
        if (action == null || loadingDialog == null) {
            return;
        }
        switch (action) {
            case mobileBindListKey:
                DigitKeyBindMobileListRsp mobileList = (DigitKeyBindMobileListRsp) entity;
                if (mobileList != null && mobileList.getBoundMobileList() != null) {
                    handleMobileBindList(mobileList.getBoundMobileList());
                    getBluetoothList();
                }
                break;
            case btBindListKey:     // 帐号下 蓝牙列表
                BindBlueToothListRsp btList = (BindBlueToothListRsp) entity;
                if (btList != null && btList.getBoundBlueToothList() != null) {
                    handleBtBindList(btList.getBoundBlueToothList());
                }
                break;
            case firmwareVersionKey: // 固件版本
                UpdateInfo firmwareInfo = (UpdateInfo) entity;
                if (firmwareInfo != null) {
                    checkFirmwareVersion(firmwareInfo);
                }
                break;
            case smsCodeKey: // 获取短信验证码
                loadingDialog.hide();
                if (smsDialog != null) {
                    smsDialog.startCountDown();
                }
                Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                break;
            case mobileBindKey: // 绑定手机
                loadingDialog.hide();
                Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                mobileAuthorized = true;
                prefs.edit().putBoolean("key_is_mobile_bound_" + account, true).apply();
                break;
            case actionKeyName: // 发送操作指令.
                loadingDialog.hide();
                Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Shows the server's error data for any failed request; only the command request gets extra
     * handling.
     */
    @Override
    public void onFailure(Map headers, ApiException error) {
        Logger.warn(TAG, "http request onFail....");
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.hide();
        Toast.makeText(context, error.getData(), Toast.LENGTH_SHORT).show();
        switch ((String) headers.get("http_key")) {
            case actionKeyName: // 发送操作指令
                if (error.getCode() == 110) {
                    securityPwd = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Progress is posted to the main thread for the dialog created by downloadFirmware.
     */
    @Override
    public void onOtaProgress(int progress) {
        mainHandler.post(() -> updateOtaProgress(progress));
    }
}
