/*
 * Joins the phone to a recorder camera's Wi-Fi access point and hands the device session to
 * CommunicationService, for the recorder screens that extend this base activity. startScanDevice
 * starts a scan and, two seconds later, onScanTimeout calls searchDevice. searchDevice picks a
 * network and password and calls connectWifi, which arms isReadyToConnect; the next matching
 * NETWORK_STATE_CHANGED broadcast then calls connectDevice. The receiver is registered in onStart
 * and unregistered in onStop. It turns Wi-Fi and in-app broadcasts into dialog changes,
 * disconnectDevice calls and updateConnectState callbacks. The static flags and credentials are
 * shared by every instance, so a reconnect can resume in whichever screen starts next.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import app.service.StoragePaths;
import app.util.AppUtils;
import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import com.lordavo.rccsec.module.recorder.tool.SharedPrefsUtil;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;
import com.lordavo.rccsec.module.recorder.view.DeviceListDialog;
import com.lordavo.rccsec.module.recorder.view.NotifyDialog;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.tools.ParseHelper;
import com.jieli.lib.stream.util.ICommon;

import java.util.List;


/**
 * Abstract so concrete screens supply behaviour through updateConnectState and onDeviceReady,
 * which are empty here.
 */
public abstract class CRBaseActivity  extends BaseActivity implements StoragePaths, ICommon {
    private static final String TAG = CRBaseActivity.class.getSimpleName();
    /**
     * connectingDialog and connectFailedDialog are built once in onCreate and reused;
     * wifiDisableDialog is rebuilt on each startScanDevice call made while Wi-Fi is off, and is
     * nulled by its own button.
     */
    private NotifyDialog connectingDialog, wifiDisableDialog, connectFailedDialog;
    public RccApplication app = RccApplication.getInstance();


    private WifiHelper wifiHelper;
    private NotifyDialog scanningDialog = null;
    private boolean isScanCancelled = false;
    /**
     * Set true only by connectWifi and cleared once an outcome is handled, so the receiver calls
     * connectDevice only for a join this class requested, not for any camera network the phone
     * happens to reach.
     */
    private static boolean isReadyToConnect = false;
    /**
     * Written in onStop, where it is true only when the whole app went to the background; onStart
     * reads it to rejoin with currentSsid and currentPassword.
     */
    private static boolean isNeedReconnection = false;


    /**
     * The last credentials given to wifiHelper.connect, after an empty password became "0"; they
     * are static so a recreated or different subclass instance can reuse them on reconnect.
     */
    public static String currentSsid;
    public static String currentPassword;
    /**
     * Never assigned in this class, so every updateConnectState call below passes false.
     */
    private boolean isPending = false;

    /**
     * State codes passed as the second argument of updateConnectState; each receiver branch picks
     * one.
     */
    public static int STATE_NORMAL=1;
    public static int STATE_DISCONNECTED=2;
    public static int STATE_CONNECTING=3;
    public static int STATE_SUSPENDED=4;
    public static int STATE_WRONG_PASSWORD=5;


    /**
     * Called from the receiver on the main thread at each connection transition; subclasses
     * override it to refresh their own UI.
     */
    public void updateConnectState(boolean isPending,int state){

    }

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                // An authentication failure arrives as DISCONNECTED with ERROR_AUTHENTICATING, and
                // it is handled only while a connectWifi request is still pending.
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    SupplicantState state1 = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                    int sa_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    if (SupplicantState.DISCONNECTED.equals(state1) && sa_error == WifiManager.ERROR_AUTHENTICATING && isReadyToConnect) {
                        if (connectingDialog != null && connectingDialog.isShowing()) {
                            connectingDialog.dismiss();
                        }
                        isReadyToConnect = false;
                        // isFirstUse false marks an active device session (set false by the
                        // request_ui_description and dev_access broadcasts). Flipping it back to
                        // true before the callback means STATE_DISCONNECTED is reported once per
                        // session, not for every repeated failure broadcast.
                        if (!app.isFirstUse()) {
                            app.setFirstUse(true);
                            updateConnectState(isPending, STATE_DISCONNECTED);
                        }
                        // The saved password for this SSID is dropped so the next searchDevice
                        // call falls back to the default password instead of retrying the rejected
                        // one.
                        SharedPrefsUtil.remove(RccApplication.getInstance(), currentSsid);
                        showMessage(getString(R.string.wifi_password_error));
                        // disconnectDevice also stops CommunicationService through quitApplication
                        // and removes the camera networks one second later.
                        disconnectDevice();
                        isReadyToConnect = false;
                    }
                    break;
                case "com.lordavo.rccsec_device_connection_error":
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    // Type 1 selects the connect-failed text and type 2 the timeout text; any
                    // other value leaves whatever message the dialog already had.
                    int errorType = intent.getIntExtra("device_connection_error", -1);
                    Logger.e(TAG, "==errorType==" + errorType);
                    if (errorType == 1) {
                        connectFailedDialog.setMessage(R.string.connect_failed);
                    } else if (errorType == 2) {
                        connectFailedDialog.setMessage(R.string.connection_timeout);
                    }

                    if (!app.isFirstUse()) {
                        app.setFirstUse(true);
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    }

                    // The dialog is dismissed first and shown only when not already added. This
                    // keeps a burst of error broadcasts from adding the same fragment twice.
                    if (connectFailedDialog != null && connectFailedDialog.isShowing()) {
                        connectFailedDialog.dismiss();
                    }

                    if (connectFailedDialog != null && connectFailedDialog != null && !connectFailedDialog.isAdded() && !connectFailedDialog.isShowing()) {
                        connectFailedDialog.show(getFragmentManager(), "ConnectionErrorNotify");
                    }


                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // The SSID comes from WifiManager, not the intent. getSSID wraps a UTF-8 name
                    // in double quotes, so those quotes are stripped before the prefix checks.
                    WifiInfo info = ((WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    // No SSID means the Wi-Fi link is gone, so an active session is reported as
                    // disconnected and nothing else in this case runs.
                    if (info == null || TextUtils.isEmpty(info.getSSID())) {
                        Logger.i(TAG, "SSID is null");
                        if (!app.isFirstUse()) {
                            app.setFirstUse(true);
                            updateConnectState(isPending, STATE_DISCONNECTED);
                        }

                        return;
                    }
                    String prefixSSID = info.getSSID().replace("\"", "");
                    Logger.e(TAG, "Current prefixSSID=====" + prefixSSID + ", getNetworkId==" + info.getNetworkId());
                    NetworkInfo netInfo = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Logger.d(TAG, "Is connected: " + netInfo.isConnected()
                            + ", isNeedReconnection=" + isNeedReconnection
                            +",isReadyToConnect="+isReadyToConnect+"State:"+netInfo.getState()
                    );
                    // Success path: the link is up, the network has a configured id (networkId >=
                    // 0), the SSID has a camera prefix, and a join is pending. For example, a
                    // connected "wifi_camera_A1" with networkId 3 stores the MAC under "ter_id",
                    // sends service command 1, clears the gate, and sets device mode 1. Any other
                    // accepted prefix sets mode 0.
                    if (netInfo.isConnected() && info.getNetworkId()>= 0  && (prefixSSID.startsWith("wifi_camera_") ||prefixSSID.startsWith("chainway_")||prefixSSID.contains("168CarDVR-"))  &&isReadyToConnect) {
                        if (isNeedReconnection) {
                            isNeedReconnection = false;
                        }
                        Logger.i(TAG, "Connect device wifi success, now init=====");
                        SharedPrefsUtil.putString(context, "ter_id", info.getMacAddress());
                        connectDevice();
                        isReadyToConnect = false;
                        Logger.i("connected---", "完成连接");
                        if (prefixSSID.startsWith("wifi_camera_")) {
                            app.setDeviceMode(1);
                        } else {
                            app.setDeviceMode(0);
                        }
                    } else if (netInfo.getState().equals(NetworkInfo.State.CONNECTING)
                            && (prefixSSID.startsWith("wifi_camera_")||prefixSSID.contains("168CarDVR-"))) {
                        Logger.i("connecting---", "连接中");
                        updateConnectState(isPending, STATE_CONNECTING);

                    } else if (netInfo.getState().equals(NetworkInfo.State.UNKNOWN) && (prefixSSID.startsWith("wifi_camera_") ||prefixSSID.startsWith("chainway_")||prefixSSID.contains("168CarDVR-"))) {
                        Logger.i("connected---nuknown", "未知错误");
                        if (connectingDialog != null && connectingDialog.isShowing()) {
                            connectingDialog.dismiss();
                        }
                        disconnectDevice();
                        showMessage("未知错误，请重新连接！");
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    } else if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED) && (prefixSSID.startsWith("wifi_camera_")||prefixSSID.startsWith("chainway_")||prefixSSID.contains("168CarDVR-")) && info.getNetworkId()<0
                            && netInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
                        Logger.i("disconnected---", "连接失败,密码错误");
                        updateConnectState(isPending, STATE_WRONG_PASSWORD);
                    } else if (netInfo.getState().equals(NetworkInfo.State.SUSPENDED) && (prefixSSID.startsWith("wifi_camera_") ||prefixSSID.startsWith("chainway_")||prefixSSID.contains("168CarDVR-"))) {
                        Logger.i("SUSPENDED---", "网络存在疑问");

                    } else if (netInfo.isConnected()&&!app.isFirstUse() && !prefixSSID.contains("wifi_camera_")&&!prefixSSID.startsWith("chainway_")&&!prefixSSID.contains("168CarDVR-")) {
                        if (connectingDialog != null && connectingDialog.isShowing()) {
                            connectingDialog.dismiss();
                        }
                        disconnectDevice();
                        showMessage("设备未连接！");
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    }

                    break;
                // Because && binds tighter than ||, the empty branch is taken when Wi-Fi is on a
                // camera SSID or when no session is active. For example, on a home network with a
                // live session, isFirstUse is false and no prefix matches, so the else branch ends
                // the session.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    WifiInfo info1 = ((WifiManager) getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                    String ssid = "";
                    if (info1 != null) {
                        ssid = info1.getSSID().replace("\"", "");
                    }
                    if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && info1 != null
                            && (ssid.startsWith("wifi_camera_") || ssid.startsWith("chainway_") ||ssid.contains("168CarDVR-"))&& !TextUtils.isEmpty(info1.getSSID())
                            || app.isFirstUse()) {

                    } else {
                        app.setFirstUse(true);
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    }
                    break;
                case "com.lordavo.rccsec_device_wifi_disabled":
                    if (!app.isFirstUse()) {
                        app.setFirstUse(true);
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    }
                    break;
                case "com.lordavo.rccsec_sdcard_state":
                    StateInfo stateInfo = (StateInfo) intent.getSerializableExtra("sdcard_state");
                    break;
                case "com.lordavo.rccsec_reject_connection":
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    if (!app.isFirstUse()) {
                        app.setFirstUse(true);
                        updateConnectState(isPending, STATE_DISCONNECTED);
                    }
                    disconnectDevice();
                    break;
                // The device session is now established. isFirstUse false marks it active, and
                // both static flags are cleared so neither the network branch nor onStart triggers
                // another join. requestUiDescription then loads the description that finishes
                // setup.
                case "com.lordavo.rccsec_request_ui_description":
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    app.setFirstUse(false);
                    app.setLoggedIn(false);
                    isReadyToConnect = false;
                    isNeedReconnection = false;
                    updateConnectState(isPending, STATE_NORMAL);
                    StateInfo info2 = (StateInfo) intent.getSerializableExtra("request_ui_description");
                    requestUiDescription(info2);
                    break;
                case "com.lordavo.rccsec_get_encryption_error":
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    updateConnectState(isPending, STATE_DISCONNECTED);
                    disconnectDevice();
                    showMessage(getString(R.string.connect_err));
                    break;
                case "com.lordavo.rccsec_quit_application":
                    quitApplication();
                    break;
                // The allow_access extra defaults to false, so a broadcast without it is handled
                // as a refusal.
                case "com.lordavo.rccsec_dev_access":
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    boolean isAllow = intent.getBooleanExtra("allow_access", false);
                    Logger.d(TAG, "是否允许连接 isAllow: " + isAllow);
                    if (isAllow) {
                        app.setFirstUse(false);
                        onDeviceReady();
                    } else {
                        showMessage("设备正忙，无法连接");
                        disconnectDevice();
                    }
                    break;
                case "com.lordavo.rccsec_rear_camera_plug_state":
                    // Only the first parameter is examined, and each outcome is only logged.
                    StateInfo info3 = (StateInfo)intent.getSerializableExtra("com.lordavo.rccsec_rear_camera_plug_state");
                    if (info3!=null&& info3.getParam().length>=1){
                        String code = info3.getParam()[0];
                        switch (code){
                            case "1":
                                Logger.e("is_online_realcamera","后拉摄像头存在，code:"+ code);


                                break;
                            case "0":
                                Logger.e("is_online_realcamera","后拉摄像头不存在,code:"+ code);
                                break;
                            default:
                                Logger.e("is_online_realcamera","后拉摄像头无法判断，code:"+ code);
                                break;
                        }
                    }


                    break;
            }
        }
    };

    /**
     * Created while the activity is constructed, so it uses the main looper. Message 0x100 is sent
     * only by requestUiDescription after a successful description load. Returning false leaves the
     * message to no further handler.
     */
    private final Handler handler = new Handler(new Handler.Callback() {


        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0x100) {
                if (connectFailedDialog != null && connectFailedDialog.isShowing()) {
                    connectFailedDialog.dismiss();
                }
                if (connectingDialog != null && connectingDialog.isShowing()) {
                    connectingDialog.dismiss();
                }
                boolean isInBackground = AppUtils.isInBackground(CRBaseActivity.this);
                Logger.d(TAG, "Wifi is connected >>> isInBackground==" + isInBackground);
                // Only a foreground CRMainActivity calls onDeviceReady directly. In every other
                // case a connection-success broadcast is sent so the foreground component can
                // react.
                if (!isInBackground && CRBaseActivity.this instanceof CRMainActivity) {
                    onDeviceReady();
                } else {
                    Intent intent = new Intent("com.lordavo.rccsec_device_connection_success");
                    sendBroadcast(intent);
                }
            }

            return false;
        }
    });

    /**
     * Hook reached from the 0x100 message and from an allowed dev_access broadcast; empty here.
     */
    public void onDeviceReady() {

    }
    /**
     * Command 1 is sent after a successful camera join or when the user picks an already joined
     * device. Command 2 is the one disconnectDevice logs as closing the socket.
     */
    private void connectDevice() {
      sendServiceCommand(1);
    }

    /**
     * Runs two seconds after startScanDevice. It does nothing if the user cancelled the scanning
     * dialog or the activity has been destroyed, so searchDevice only sees the results of a scan
     * the user still wants.
     */
    private void onScanTimeout() {
        if (isScanCancelled || isDestroyed()) {
            return;
        }
        scanningDialog.dismiss();
        searchDevice();
    }


    /**
     * The filter mixes framework Wi-Fi actions with in-app actions. From API 33 it is registered
     * as not exported, so outside apps cannot deliver to it. It is registered on the application
     * context, which is the same context onStop must use to unregister.
     */
    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter("com.lordavo.rccsec_device_wifi_disabled");
        filter.addAction("com.lordavo.rccsec_sdcard_state");
        filter.addAction("com.lordavo.rccsec_device_connection_error");
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        filter.addAction("com.lordavo.rccsec_reject_connection");
        filter.addAction("com.lordavo.rccsec_request_ui_description");
        filter.addAction("com.lordavo.rccsec_quit_application");
        filter.addAction("com.lordavo.rccsec_get_encryption_error");
        filter.addAction("com.lordavo.rccsec_rear_camera_plug_state");
        filter.addAction("com.lordavo.rccsec_dev_access");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplicationContext().registerReceiver(wifiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(wifiReceiver, filter);
        }
    }

    /**
     * getParam()[1] requires at least two parameters. On success the first status request goes out
     * immediately, the 0x100 message is posted, and the second status request follows 4000 ms
     * later. On failure any pending 0x100 is removed so onDeviceReady is not reached.
     */
    private void requestUiDescription(StateInfo info) {
        ParseHelper.getInstance().requestDescriptionText(getApplicationContext(), info.getParam()[1], new ParseHelper.ResponseListener() {
            @Override
            public void onResponse(boolean isSuccess) {
                if (isSuccess) {
                    Logger.d(TAG, "----------requestData---------:");
                    if (connectFailedDialog != null && connectFailedDialog.isShowing()) {
                        connectFailedDialog.dismiss();
                    }
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    ControlManager.getInstance().requestStatus("1", "0027");

                    handler.sendEmptyMessage(0x100);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ControlManager.getInstance().requestStatus("1", "0063");
                        }
                    },4000);
                    Intent intent = new Intent("com.lordavo.rccsec_device_language_changed");
                    sendBroadcast(intent);
                } else {
                    if (connectingDialog != null && connectingDialog.isShowing()) {
                        connectingDialog.dismiss();
                    }
                    handler.removeMessages(0x100);
                }
            }
        });
    }

    /**
     * Both prefixes go to getScanResults as one comma-separated string. More than one match opens
     * a chooser, exactly one is joined automatically, and none shows a not-found message.
     */
    private void searchDevice() {
        final List<ScanResult> list = wifiHelper.getScanResults("wifi_camera_," + "168CarDVR-");
        if (list.size() > 1) {
            DeviceListDialog dialog = new DeviceListDialog();
            dialog.show(getFragmentManager(), "DeviceListDialog");
            dialog.setListener(new DeviceListDialog.OnDeviceChosenListener() {
                @Override
                public void onDeviceChosen(boolean isConnected, String ssid, String password) {
                    Logger.d(TAG, "~~~~~~~~~~~searchDevice()~~~~list.size() =>" + list.size()+", isConnected="+isConnected);
                    // isConnected from the chooser means the phone is already on that network, so
                    // only the device session is started.
                    if(isConnected){
                        connectDevice();
                    }else if (!TextUtils.isEmpty(password)) {
                        connectWifi(ssid, password);
                    } else {
                        // With no password from the chooser, a fixed default is chosen based on
                        // the SSID of the current connection, not the chosen one.
                        String pwd;
                        if (WifiHelper.getInstance(getApplicationContext()).getConnectionInfo().getSSID().contains("chainway_")) {
                            pwd = "88888888";
                        } else {
                            pwd = "12345678";
                        }
                        connectWifi(ssid, pwd);

                    }
                }
            });
        } else if (list.size() == 1) {
            ScanResult deviceWifi = list.get(0);
            String selectedSSID = deviceWifi.SSID;
            // With a single result there is nothing to choose, so the device is joined directly or
            // its Wi-Fi is joined first.
            NetworkInfo wifi = ((ConnectivityManager) RccApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

            String currentSSID = null;
            if (!TextUtils.isEmpty(info.getSSID())) {
                currentSSID = info.getSSID().replace("\"", "");
            }
            Logger.e(TAG, currentSSID + "==============" + selectedSSID+", wifi.isConnected()="+wifi.isConnected());
            // If the phone is already on the only scanned camera and the link is up, rejoining is
            // skipped and the session starts at once.
            if (!TextUtils.isEmpty(currentSSID) && currentSSID.equals(selectedSSID)&&wifi.isConnected()) {
                connectDevice();
            } else {
                // A capabilities string without "WPA" is handled as an open network and passes the
                // "0" sentinel.
                if (!deviceWifi.capabilities.contains("WPA")) {
                    connectWifi(selectedSSID, "0");
                } else {
                    // Passwords are saved under the SSID as key. The auth-failure branch removes
                    // the entry, so a missing key (null) falls back to the default password.
                    String pwd = SharedPrefsUtil.getPreferences(RccApplication.getInstance()).getString(selectedSSID, null);
                    Logger.d(TAG, "selectedSSIDPwd:" + pwd);
                    if (!TextUtils.isEmpty(pwd)) {
                        connectWifi(selectedSSID, pwd);
                    } else if (pwd == null) {
                        if (WifiHelper.getInstance(getApplicationContext()).getConnectionInfo().getSSID().contains("chainway_")) {
                            pwd = "88888888";
                        } else {
                            pwd = "12345678";
                        }
                        connectWifi(selectedSSID, pwd);
                    }
                }
            }
        } else {
            showMessage(getString(R.string.no_device_found));
        }
    }

    /**
     * Reached from disconnectDevice as well as the quit broadcast, so every disconnect stops
     * CommunicationService.
     */
    private void quitApplication() {
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }
        Logger.d(TAG, "onItemClick:System.exit(0)");
        stopService(new Intent(this,CommunicationService.class));
    }



    /**
     * The device command is sent and the client closed and released first. The network removal,
     * version cleanup, service stop and session reset run 500 ms later on the handler.
     */
    public void closeDeviceConnection() {
        if (connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
        }

        ControlManager.getInstance().sendCommand("1", "0034", "1");
        DeviceClientHolder.getClient().close();
        DeviceClientHolder.release();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeCurrentNetwork();
                wifiHelper.removeNetworks("wifi_camera_,168CarDVR-");
                SharedPrefsUtil.remove(RccApplication.getInstance(), "device_version_info");
                stopService(new Intent(RccApplication.getInstance(), CommunicationService.class));
                Logger.e(TAG, "setOffLineMode 22222222");

                app.setFirstUse(true);
                // This check has an empty body, so the server URL does not change the result.
                if (app.getServerUrl() == null) {

                }
            }
        }, 500);
    }

    /**
     * Removes the current network only when its SSID contains a camera prefix, "168" or the other
     * prefix. The raw quoted SSID still matches because contains is used; for example
     * "\"wifi_camera_A1\"" sets flag and its networkId is disabled and removed.
     */
    protected void removeCurrentNetwork() {
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return;
        }

        String[] ssids = "wifi_camera_,168CarDVR-".split(",");
        boolean flag = false;
        for (int i = 0; i < ssids.length; i++) {
            Logger.d(TAG, "removeCurrentNetwork   SSID: " + info.getSSID());
            if (info.getSSID().contains(ssids[i])) {
                flag = true;
                break;
            }
        }
        Logger.e(TAG, "removeCurrentNetwork   flag: " + flag);
        if (!flag&&!info.getSSID().contains("168") && !info.getSSID().contains("chainway_")) {
            return;
        }
        wifiHelper.disableNetwork(info.getNetworkId());
        wifiHelper.removeNetwork(info.getNetworkId());
    }

    /**
     * Entry point for a user-started search. When Wi-Fi is off it shows a dialog and returns
     * without scanning.
     */
    public void startScanDevice() {
        if (!wifiHelper.isWifiEnabled()) {
            wifiDisableDialog = new NotifyDialog(R.string.dialog_tip, R.string.wifi_is_disable, R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            wifiDisableDialog.dismiss();
                            wifiDisableDialog = null;
                        }
                    });
            wifiDisableDialog.show(getFragmentManager(), "WiFiDisable");
            return;
        }
        wifiHelper.startScan();
        Logger.d(TAG, "~~~~~~~~~~~startScanDevice~~~~list.size() =>");
        if (scanningDialog == null) {
            scanningDialog = new NotifyDialog(R.string.dialog_tip, R.string.scanning, R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            isScanCancelled = true;
                            scanningDialog.dismiss();
                            scanningDialog = null;
                        }
                    });
        }
        // Resetting the flag keeps an earlier cancel from suppressing this scan's timeout.
        isScanCancelled = false;
        scanningDialog.show(getFragmentManager(), "WiFiDisable");
        // The two-second delay gives the scan time to produce results before searchDevice reads
        // them.
        new Handler().postDelayed(() -> onScanTimeout(), 2000);
    }

    /**
     * startService delivers each command to the running service, or starts it first; the command
     * travels in the "service_command" extra.
     */
    public void sendServiceCommand(int command) {
        Intent intent = new Intent(this, CommunicationService.class);
        intent.putExtra("service_command", command);
        startService(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiHelper = WifiHelper.getInstance(getApplicationContext());

        // The connecting dialog's cancel button ends the whole session through disconnectDevice,
        // not just the dialog.
        if (connectingDialog == null) {
            connectingDialog = new NotifyDialog(true, R.string.connecting, R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            disconnectDevice();
                            connectingDialog.dismiss();
                        }
                    });
        }


        if (connectFailedDialog == null) {
            connectFailedDialog = new NotifyDialog(R.string.dialog_tip, R.string.connect_failed, R.string.confirm,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            if (connectFailedDialog != null && connectFailedDialog.isShowing()) {
                                connectFailedDialog.dismiss();
                            }
                            // Retry closes the socket with command 2 and reruns searchDevice on
                            // the existing scan results without a fresh scan.
                            sendServiceCommand(2);
                            searchDevice();

                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerWifiReceiver();
        Logger.e(TAG, "=============onResume==isNeedReconnection=:" + isNeedReconnection + ", this=" + this);
        // The reconnect happens only when onStop saw the app go to the background and marked an
        // active session as logged in.
        if (isNeedReconnection && app.isLoggedIn()) {
            connectWifi(currentSsid, currentPassword);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("baseactivity---", "BaseActivity-onStop");
        // AppUtils.isInBackground separates leaving the app from switching between its screens;
        // only the former disconnects here.
        isNeedReconnection = AppUtils.isInBackground(CRBaseActivity.this);
        Logger.e(TAG, "=============onStop==isNeedReconnection=:" + isNeedReconnection);
        // setLoggedIn must come after disconnectDevice, which clears it. Leaving it true when a
        // session was active (isFirstUse false) is what lets onStart rejoin.
        if (isNeedReconnection) {
            if (app.isFirstUse()) {
                disconnectDevice();
                app.setLoggedIn(false);
            } else {
                disconnectDevice();
                app.setLoggedIn(true);
            }
        } else {
            isNeedReconnection = false;
        }



        // Paired with the registration in onStart, which runs again on the next start.
        getApplicationContext().unregisterReceiver(wifiReceiver);
    }

    /**
     * If Wi-Fi is off, the shown dialog's button calls closeDeviceConnection and returns before
     * the gate is armed. Otherwise the raw credentials are stored under "cur_dev_ssid" and
     * "cur_dev_pwd", and the join-pending gate is set.
     */
    public void connectWifi(String ssid, String password) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                new NotifyDialog(R.string.dialog_tip, R.string.wifi_is_disable, R.string.cancel,
                        new NotifyDialog.OnConfirmClickListener() {

                            @Override
                            public void onClick() {
                                closeDeviceConnection();
                            }
                        }).show(getFragmentManager(), "WiFiDisable");
                return;
            }
        }
        SharedPrefsUtil.putString(getApplicationContext(), "cur_dev_ssid", ssid);
        SharedPrefsUtil.putString(getApplicationContext(), "cur_dev_pwd", password);
        isReadyToConnect = true;
        if (TextUtils.isEmpty(ssid)) {
            Logger.i(TAG, "SSID is null");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            // "0" is the sentinel for an open network. It selects WifiEncryption.NONE below, and
            // searchDevice passes it for results without "WPA". A real password of "0" is
            // therefore treated as no password.
            password = "0";
        }
        // This dialog stays up until a receiver outcome, the 0x100 message or the user's cancel
        // dismisses it.
        if (connectingDialog != null) {
            connectingDialog.show(getFragmentManager(), "NotifyDialog");
        }
        // currentSsid and currentPassword are updated only when a join is actually sent, so
        // onStart retries the last attempted network.
        if (wifiHelper != null) {
            currentSsid = ssid;
            currentPassword = password;
            if ("0".equals(password)) {
                wifiHelper.connect(ssid, password, WifiHelper.WifiEncryption.NONE);
            } else {
                wifiHelper.connect(ssid, password, WifiHelper.WifiEncryption.WPA);
            }
        }
    }

    /**
     * Clears login and marks no session before anything else, so later broadcasts do not report
     * the disconnect again. It then sends the device command, asks a running service to close its
     * socket, schedules camera network removal after 1000 ms, and stops the service at once
     * through quitApplication.
     */
    public void disconnectDevice() {
        Logger.d(TAG, "disconnectDevice-----------------");
        Logger.e(TAG, "setOffLineMode 11111111111111111");
        app.setLoggedIn(false);
        app.setFirstUse(true);
        ControlManager.getInstance().sendCommand("1", "0034", "1");
        if(CommunicationService.isRunning()){
            sendServiceCommand(2);
            Logger.e("CommunicationService","-----------SERVICE_CMD_CLOSE_SOCKET----disconnectDevice");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeCurrentNetwork();
                wifiHelper.removeNetworks("wifi_camera_,168CarDVR-");
            }
        }, 1000);
        quitApplication();
    }
}
