/*
 * Pairs the phone with an in-car Bluetooth unit and then registers the pairing as a key. Once
 * location permission is granted, presenter.loadNfcList runs. When showBluetoothInitDone is
 * called, the activity either asks to turn Bluetooth on or scans for the unit. The scan first
 * looks for a bonded device named deviceName that is already connected; otherwise discovery
 * records the unit's MAC and connects when discovery ends. After connecting, timeoutRunnable
 * resends bind mode until the unit answers with sub-command -95 carrying the phone MAC. The user
 * then enters a password and an SMS code, and the resulting private key goes to the unit; a -93
 * success opens the name dialog, whose submission leads to showRequestSucceeded.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.DeviceUtils;
import app.util.CoordinateUtil;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.StringUtils;

import android.Manifest.permission;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bluetooth.BluetoothProtocol;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.bluetooth.BluetoothCallback;
import com.lordavo.rccsec.bluetooth.BluetoothPacket;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;

import java.lang.reflect.Method;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Implements both KeyShareView and BluetoothCallback, so server results from the presenter and
 * replies from the unit arrive in the same object and share its fields.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_digit_bind_key, toolbarTitle = R.string.digit_bind_key)
@RuntimePermissions
public class DigitBindKeyActivity extends BaseActivity<KeyShareView, KeySharePresenter>
        implements KeyShareView, BluetoothCallback {

    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_password)
    LinearLayout layoutPassword;
    @BindView(R.id.et_pwd)
    VerificationCodeInputView etPassword;
    @BindView(R.id.et_code)
    VerificationCodeInputView etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_try)
    TextView tvTry;

    //bluetooth
    private BluetoothHelper bluetoothPresenter = null;
    //key prefix
    private final String keyPrefix = "RCC56_KEY_";
    /**
     * Filled by savePhoneMac from the -95 reply as colon-separated hex, then passed to
     * submitKeyShare.
     */
    private String phoneMac;//手机的蓝牙MAC
    /**
     * Set by connectDevice or by a matching ACTION_FOUND; a non-empty value is what lets
     * ACTION_DISCOVERY_FINISHED connect, and showRequestSucceeded stores it under the serial.
     */
    private String deviceMac;//车机的蓝牙Mac
    /**
     * Name the unit advertises; it is compared exactly against both bonded and discovered device
     * names.
     */
    public String deviceName;
    /**
     * Stays null until the password input reports completion, which onNextClicked requires before
     * moving on.
     */
    private String securityPassword;
    public String verificationCode;//输入的验证码
    private CountDownTimer countDownTimer;//计时器
    /**
     * Counts timeoutRunnable runs since startBindTimeout reset it to 0.
     */
    private int retryCount = 0;
    /**
     * True from connectDevice or onConnecting until onConnected or a disconnect;
     * connectDevice ignores calls while it is set.
     */
    private boolean connecting = false;
    /**
     * Set on the first successful -93 reply so the name dialog opens only once; startBinding
     * clears it, and onDestroy keeps the connection open only when it is true.
     */
    private boolean bound = false;
    /**
     * Empty until showBluetoothBound stores the key from the bind request.
     */
    private String btPrivateKey = "";

    private final Handler handler = new Handler();

    /**
     * Retries bind mode once a second after the first 2 s delay: with retryCount 0 it sends at 2,
     * 3, 4 and 5 s (counts 0 to 3); at 6 s the count is 4, so it gives up, hides loading and
     * disconnects.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount > 3) {
                hideLoading();
                showMessage("设备无响应，匹配失败！");
                retryCount = 0;
                // Drops any copy still queued so no further send follows the failure message.
                handler.removeCallbacks(timeoutRunnable);
                bluetoothPresenter.disconnect();
            } else {
                handler.postDelayed(timeoutRunnable, 1000);
                bluetoothPresenter.sendBindMode(deviceSerialNumber);
            }
            retryCount++;
        }
    };

    @Override
    protected void initData() {
        // Listeners are attached before the permission check, because a grant continues straight
        // into the Bluetooth flow.
        setupListeners();
        DigitBindKeyActivityPermissionsDispatcher.onBluetoothPermissionGrantedWithCheck(this);
    }

    @Override
    protected void initView() {
        bluetoothPresenter = BluetoothHelper.getInstance(this);
        // An optional "title" extra overrides the toolbar title from the annotation.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }
        //发现的设备名称
        deviceName = keyPrefix + deviceSerialNumber.substring(deviceSerialNumber.length() - 4);
        Logger.info("digitKey", "deviceName......." + deviceName);
        // Masks the middle four of eleven digits, e.g. "12345678901" shows as "123****8901"; text
        // without such a run is shown unchanged.
        tvPhone.setText(userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    //设置监听
    private void setupListeners() {
        //验证码输入框
        etCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String code) {
                DigitBindKeyActivity.this.verificationCode = code;
            }

            @Override
            public void onInputCleared() {

            }
        });

        //密码输入框
        etPassword.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                DigitBindKeyActivity.this.securityPassword = pwd;
            }

            @Override
            public void onInputCleared() {

            }
        });

        // Reruns the permission check, which restarts the whole flow from loadNfcList;
        // showDisconnected and showBluetoothInitFailed point the user here.
        tvTry.setOnClickListener(v -> {
            //尝试重新连接
            DigitBindKeyActivityPermissionsDispatcher.onBluetoothPermissionGrantedWithCheck(this);
        });

        btnNext.setOnClickListener(this::onNextClicked);

        btnConfirm.setOnClickListener(this::onConfirmClicked);

        btnCode.setOnClickListener(this::onCodeClicked);
    }

    //下一步点击事件
    private void onNextClicked(View view) {
        // Only switches panels with slide animations; the password is used later by startBinding.
        if (StringUtils.isEmpty(securityPassword)) {
            showMessage("请输入安全密码");
            return;
        }
        layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
        layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));
        layoutCode.setVisibility(View.VISIBLE);
        layoutPassword.setVisibility(View.GONE);

    }

    //确认绑定点击事件
    private void onConfirmClicked(View view) {
        // Both the code and, from the previous step, the password must be present before binding
        // starts.
        if (StringUtils.isEmpty(verificationCode)) {
            showMessage("请输入验证码");
            return;
        }
        startBinding();
    }

    //获取验证码
    private void onCodeClicked(View view) {
        requestBindCode();
    }

    //请求绑定车钥匙的验证码
    private void requestBindCode() {
        // The code is requested through presenter.loadDistanceSetting; showSmsCodeSent then starts
        // the 60 s resend countdown.
        presenter.loadDistanceSetting();
    }

    private void startBinding() {
        //开始绑定密钥
        showLoadingWithMessage("正在绑定...");
        // Cleared so the -93 success for this attempt can open the name dialog again.
        bound = false;
        showLoading();
        // A successful bind comes back through showBluetoothBound with the private key.
        presenter.bindBluetooth(verificationCode, securityPassword);
    }

    /**
     * 连接指定BT设备
     */
    public void connectDevice(BluetoothDevice device) {
        // Calls made while a connection is under way are ignored, so ACTION_DISCOVERY_FINISHED and
        // the bonded-device path cannot start two connects.
        if (!connecting) {
            // Any existing connection is dropped before connecting to the new device.
            if (bluetoothPresenter.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
                bluetoothPresenter.disconnect();
            }
            deviceMac = device.getAddress();
            connecting = true;
            showLoadingWithMessage("正在连接设备...");
            showLoading();
            Logger.info("digitKey", "connectDevice.......");
            bluetoothPresenter.connect(this, device);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    //蓝牙回调
    @Override
    public void showBluetoothInitDone() {
        //启用蓝牙
        BluetoothAdapter btAdapter = bluetoothPresenter.getAdapter();
        // If the user agrees, the receiver sees ACTION_STATE_CHANGED with STATE_ON and starts the
        // scan from there.
        if (!btAdapter.isEnabled()) {
            //请求启用蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 101);
        } else {
            startBluetoothScan();
        }
    }

    //开始搜索设备
    private void startBluetoothScan() {
        // Returns before any loading indicator is shown, so the user only sees the message.
        if (!CoordinateUtil.isLocationEnabled(this)) {
            showMessage("需要打开位置功能才能搜索到蓝牙设备");
            return;
        }
        showLoadingWithMessage("正在搜索设备...");
        showLoading();
        // A bonded unit that is already connected skips discovery entirely.
        if (tryConnectBondedDevice()) {
            return;
        }
        // Cancels an earlier discovery before restarting it.
        cancelDiscovery();
        bluetoothPresenter.getAdapter().startDiscovery();
        //启动超时机制
        new Handler().postDelayed(this::cancelDiscovery, 20000);
    }

    private void cancelDiscovery() {
        if (bluetoothPresenter.getAdapter() != null
                && bluetoothPresenter.getAdapter().isDiscovering()) {
            bluetoothPresenter.getAdapter().cancelDiscovery();
        }
    }

    //尝试从已配对设备中找到目标设备，如果已经连接，则直接从这儿连接
    private boolean tryConnectBondedDevice() {
        boolean isConnected = false;
        BluetoothDevice bluetoothDevice = null;
        for (BluetoothDevice device : bluetoothPresenter.getAdapter().getBondedDevices()) {
            Logger.debug("digitKey", "bind device name: " + device.getName());
            if (deviceName.equals(device.getName())) {
                bluetoothDevice = device;
                try {
                    Method isConnectedM = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnected = (Boolean) isConnectedM.invoke(device);
                    Logger.debug("digitKey", "bind device isConnected: " + isConnected);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("digitKey", "bind device  isConnected error");
                }
            }

        }
        if (isConnected) {
            // Connects straight away; the return value then tells startBluetoothScan to skip
            // discovery.
            connectDevice(bluetoothDevice);
        }
        return isConnected;
    }

    private void showDeviceNameDialog() {
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_edit_device, null, false);
        EditText etDeviceName = (EditText) dialogView.findViewById(R.id.et_name);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        Dialog dialog = new Dialog(this, R.style.common_loading_dialog);
        dialog.setContentView(dialogView);
        // Not cancelable, so only the confirm button with a non-empty name closes it.
        dialog.setCancelable(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Width is three quarters of the screen, e.g. 1080 / 4 * 3 = 810 px.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(this) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnConfirm.setOnClickListener(v -> onDeviceNameEntered(etDeviceName, dialog, v));
    }

    //输入设备名称
    private void onDeviceNameEntered(EditText etDeviceName, Dialog dialog, View v) {
        String marker = etDeviceName.getText().toString();
        if (TextUtils.isEmpty(marker)) {
            showMessage(getString(R.string.digit_please_enter_marker));
            return;
        }
        // Sends the device id, the phone MAC, the unit MAC and the private key from earlier steps
        // along with the marker.
        String phoneNumber = DeviceUtils.getDeviceId(this);
        presenter.submitKeyShare(phoneMac, marker, 1, phoneNumber, deviceMac, btPrivateKey);
        // Dismissed only after a submit; an empty name keeps the dialog open.
        dialog.dismiss();
    }

    //启动验证码倒计时
    private void startCodeCountdown() {
        btnCode.setEnabled(false);
        // Counts down 60 s in 1 s ticks; the label shows whole seconds left, e.g. 42000 ms shows
        // 42.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText(getString(R.string.digit_resent_count, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setText(R.string.digit_get_code);
            }
        };
        countDownTimer.start();
    }

    @NeedsPermission({
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION
    })
    void onBluetoothPermissionGranted() {
        Logger.debug("bind key", "bluetoothPermissionPermit........");
        // The Bluetooth flow continues from the presenter once the NFC list has been requested.
        presenter.loadNfcList();
    }

    @OnShowRationale({
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION
    })
    void showLocationRationale(PermissionRequest request) {
        // Lets the user see why location is needed before the system prompt; the request object
        // resumes or cancels it.
        showPermissionRationale(R.string.permission_for_bluetooth, request);
    }

    @OnPermissionDenied({
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION
    })
    void onBluetoothPermissionDenied() {
    }

    @OnNeverAskAgain({
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION
    })
    void onBluetoothPermissionNeverAskAgain() {
    }

    @Override
    public void onConnected() {
        Logger.info("digitKey", "OnConnected.......");
        // Runs startBindTimeout on the UI thread, which clears connecting and schedules the first
        // bind-mode send.
        runOnUiThread(this::startBindTimeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the callback while paused means unit replies that arrive then are never
        // handled.
        if (bluetoothPresenter != null) {
            bluetoothPresenter.setCallback(null);
        }
        // Must stay paired with registerBluetoothReceiver in onResume; unregistering a receiver
        // that is not registered throws.
        unregisterReceiver(bluetoothReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, so bluetoothPresenter must already be set by initView.
        bluetoothPresenter.setCallback(this);
        registerBluetoothReceiver();
    }

    private void registerBluetoothReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * Handles discovery and adapter broadcasts only while the activity is resumed.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.info("digitKey", "received action = " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                if (StringUtils.isNotEmpty(device.getName())) {
                    Logger.info("digitKey", "ACTION_FOUND....name: " + device.getName());
                }
                // A match records the MAC and cancels discovery, which leads to
                // ACTION_DISCOVERY_FINISHED and connectDevice.
                if (StringUtils.isNotEmpty(device.getName())
                        && device.getName().equals(deviceName)) {
                    deviceMac = device.getAddress();
                    cancelDiscovery();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Logger.info("digitKey", "ACTION_DISCOVERY_FINISHED....");
                // Connects only when discovery found the unit; otherwise it just hides loading,
                // leaving the user on tvTry.
                if (StringUtils.isNotEmpty(deviceMac)) {
                    BluetoothDevice device = bluetoothPresenter.getAdapter().getRemoteDevice(deviceMac);
                    connectDevice(device);
                } else {
                    hideLoading();
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                Logger.info("digitKey", "received action state= " + btState);
                // Finishes the enable request from showBluetoothInitDone by scanning once the
                // adapter is on.
                if (btState == BluetoothAdapter.STATE_ON) {
                    startBluetoothScan();
                }
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Only logged; connection changes are handled through the helper callbacks.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                Logger.debug("digitKey", "received connect state= " + state);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        DigitBindKeyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    public void showMobileBound() {
        //不需要实现
    }

    @Override
    public void showSettingSaved() {
        //不需要实现
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After a successful bind the connection is left open for later use.
        if (bluetoothPresenter != null && !bound) {
            bluetoothPresenter.disconnect();
        }
        // Stops any pending retry so it cannot touch the helper after destroy.
        handler.removeCallbacks(timeoutRunnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDataReceived(byte[] data, int version) {
        Logger.info("digitKey", "OnBluetoothDataReceived: " + StringUtils.toHexString(data, true));
        // Parsing and UI updates run on the UI thread.
        runOnUiThread(() -> handleBluetoothResponse(data));
    }


    /**
     * Kept for submitKeyShare and showRequestSucceeded, and handed to the helper under the serial.
     */
    @Override
    public void showBluetoothBound(String privateKey) {
        btPrivateKey = privateKey;
        showLoading();
        // The unit's reply is handled in handleBluetoothResponse, where a -93 with status 0 opens
        // the name dialog.
        bluetoothPresenter.sendPrivateKey(deviceSerialNumber, privateKey);
    }

    @Override
    public void showRequestSucceeded() {
        // Stores the unit MAC and private key per serial, so one phone can hold keys for several
        // units.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("key_device_mac_" + deviceSerialNumber, deviceMac);
        editor.putString("key_bt_private_" + deviceSerialNumber, btPrivateKey);
        editor.apply();
        // apply() updates the in-memory preferences at once, so this read returns the key that was
        // just written.
        String string = preferences.getString("key_bt_private_" + deviceSerialNumber, "");
        bluetoothPresenter.sendPrivateKey(deviceSerialNumber, string);
        showMessage("绑定成功");
        finish();
    }

    /**
     * Any reply hides loading first. The first payload byte is the sub-command, compared as a
     * signed byte. An empty payload makes packetData[0] throw. A command other than "urcc", or an
     * unknown sub-command, shows the no-response message.
     */
    private void handleBluetoothResponse(byte[] data) {
        hideLoading();
        BluetoothPacket packet = BluetoothProtocol.getInstance().parse(data);
        String rspCmd = packet.getCommand();
        byte[] packetData = packet.getPayload();
        byte rspChildCmd = packetData[0];
        Logger.debug("digitKey", "OnBluetoothDataReceived   rspChildCmd: " + rspChildCmd);
        // Sub-command -95 answers the bind-mode retries, so they are stopped before the UI moves
        // to password entry.
        if (rspCmd.equals("urcc") && rspChildCmd == -95) {
            handler.removeCallbacks(timeoutRunnable);
            //1.解析并保存蓝牙ID
            savePhoneMac(packetData);
            tvTry.setVisibility(View.GONE);
            //2.隐藏输入框
            layoutCode.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.VISIBLE);

        } else if (rspCmd.equals("urcc") && rspChildCmd == -93) {
            Logger.debug("digitKey", "OnBluetoothDataReceived  私钥验证成功... ");
            // The second payload byte is a status; any non-zero value fails the bind and leaves
            // bound false.
            byte rspCode = packetData[1];
            if (rspCode != 0) {
                showMessage("绑定失败");
                return;
            }
            if (!bound) {
                bound = true;
                showDeviceNameDialog();
            }
        } else {
            showMessage("设备无响应");
        }

    }

    /**
     * Turns payload bytes from index 1 onward into two-digit uppercase hex joined by colons, e.g.
     * {cmd, 0x00, 0x1A, 0x2B, 0x3C, 0x4D, 0x5E} gives "00:1A:2B:3C:4D:5E"; a one-byte payload
     * gives "".
     */
    private void savePhoneMac(byte[] data) {
        StringBuilder macBuilder = new StringBuilder();
        for (int i = 1; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF).toUpperCase();
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            macBuilder.append(hex);
            if (i < data.length - 1) {
                macBuilder.append(":");
            }
        }
        phoneMac = macBuilder.toString().trim();
        // Also stored per serial.
        preferences.edit().putString("key_phone_bt_mac_" + deviceSerialNumber, phoneMac).apply();
        Logger.debug("digitKey", "OnBluetoothDataReceived   mPhoneMac: " + phoneMac);
    }

    private void startBindTimeout() {
        // Clearing connecting here lets a later connectDevice proceed; resetting retryCount gives
        // each connection the full number of tries.
        connecting = false;
        retryCount = 0;
        handler.postDelayed(timeoutRunnable, 2000);
    }

    private void showDisconnected() {
        // Clears connecting so the tvTry retry can connect again, and cancels pending retries.
        connecting = false;
        hideLoading();
        handler.removeCallbacks(timeoutRunnable);
        tvTry.setText("设备断开连接" + "\n" + "点击重新尝试");
    }

    @Override
    public void onDisconnected() {
        Logger.info("digitKey", "OnDisConnected...... ");
        runOnUiThread(this::showDisconnected);
    }

    @Override
    public void showBluetoothInitFailed() {
        tvTry.setText("设备初始化失败" + "\n" + "点击重新尝试");
    }

    @Override
    public void onConnecting() {
        Logger.info("digitKey", "OnConnecting.......");
        runOnUiThread(this::showLoading);
        // Set on the caller's thread, so connectDevice already ignores new calls before the posted
        // showLoading runs.
        connecting = true;
    }

    @Override
    public void showResultMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showSmsCodeSent() {
        startCodeCountdown();
    }

    @Override
    public void showNfcMatchId(String bid) {
        //不需要实现
    }

    @Override
    public void showNfcMarkSet() {
        //不需要实现
    }

    @Override
    public void showNfcMarkFailed() {
        //不需要实现
    }

    @Override
    public void showKeyDeleted() {
        //不需要实现
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp rsp) {
        //不需要实现
    }

    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp rsp) {
        //不需要实现
    }

    @Override
    public void showBoundNfcList(List<NFCMatchResultRsp.BoundNfc> nfcList) {
        //不需要实现
    }

    @Override
    public void showKeyDistance(KeyDistanceSettingRsp rsp) {
        //不需要实现
    }

    @Override
    public void showFirmwareInfo(UpdateInfo info) {
        //不需要实现
    }

    @Override
    public void showShareList(List<BluetoothKeyShareList.KeyShareBean> keyShareList) {
        //不需要实现
    }

    @Override
    public void onMtuChanged() {
        //不需要实现
    }

    @Override
    public void onOtaFinished() {
        //不需要实现
    }

    @Override
    public void onOtaProgress(int prog) {
        //不需要实现
    }

    /**
     * Not used here; a dropped link is handled through onDisconnected.
     */
    @Override
    public void onConnectionLost() {
        //不需要实现
    }

}
