/*
 * Base activity for screens that find and join a camera's Wi-Fi access point and track whether the
 * shared GKDevice counts as connected. startScanDevice starts a scan, and two seconds later
 * searchDevice reads the results whose SSIDs match the "DVR_" or "UBI" prefixes. It joins a single
 * match directly or offers a chooser when there are several. connectDevice raises
 * waitingForConnect and asks WifiHelper to join, and wifiReceiver then reads network and
 * supplicant broadcasts to clear that flag and mark the device connected, or calls
 * disconnectDevice on an authentication error or a bad state. EventBus messages add offline and
 * connected notices, and onDestroy undoes the registrations and pending posts.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.app.ProgressDialog;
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
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;
import com.lordavo.rccsec.module.recorder.view.DeviceListDialog;
import com.lordavo.rccsec.module.recorder.view.NotifyDialog;
import app.util.Logger;
import com.zenveza.selfclass.GKDevice;
import com.zenveza.tobus.Message2EventBus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class GKBaseActivity extends BaseActivity {

    private static final String TAG = GKBaseActivity.class.getSimpleName();

    private WifiHelper wifiHelper;

    private ProgressDialog progressDialog;

    public RccApplication app;

    /**
     * Raised only by connectDevice and lowered by the receiver on a successful join or an
     * authentication error. While it is down, a camera network coming up does not mark GKDevice
     * connected, and an authentication error is ignored.
     */
    private boolean waitingForConnect = false;

    /**
     * Created with the activity on the main thread, so its posts run there; it carries the scan
     * timeout and the retry delay, and onDestroy clears both.
     */
    private Handler handler = new Handler();

    /**
     * The cancel button sets scanCancelled and drops this dialog to null; onScanTimeout checks the
     * flag first so it does not dismiss a dialog that is already gone.
     */
    private NotifyDialog scanDialog = null;
    private boolean scanCancelled = false;

    /**
     * Built once in onCreate and shown by connectDevice; it is dismissed on a connected event, in
     * disconnectDevice, in retryConnect, or by its own cancel button.
     */
    private NotifyDialog connectingDialog;

    private NotifyDialog wifiDisableDialog;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // A switch on a null String would throw NullPointerException, so an intent without an
            // action is dropped here.
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    //noinspection deprecation
                    final android.net.ConnectivityManager connectivityManager =
                            (android.net.ConnectivityManager) getSystemService(Context
                                    .CONNECTIVITY_SERVICE);

                    final WifiInfo info =
                            ((WifiManager) getApplicationContext().getSystemService
                                    (Context.WIFI_SERVICE)).getConnectionInfo();
                    String currSSID = "";
                    if (info != null)
                        currSSID =info.getSSID().replace("\"", "");

                    // The first two branches do nothing. The net effect is that the application's
                    // first-use flag is set to true only when the current SSID has none of the
                    // three camera prefixes and the flag is not already set.
                    if (connectivityManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI) != null &&
                            info != null && (currSSID.startsWith("DVR_") ||
                            currSSID.startsWith("168CarDVR-") ||
                            currSSID.startsWith("wifi_camera_")) && !TextUtils.isEmpty(info.getSSID())) {

                    } else if (app.isFirstUse()) {

                    } else {
                        app.setFirstUse(true);
                    }

                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    SupplicantState state = intent.getParcelableExtra(WifiManager
                            .EXTRA_NEW_STATE);
                    // Defaults to -1 when the extra is absent, which is not ERROR_AUTHENTICATING,
                    // so only a reported authentication error takes the branch below.
                    int supl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    // An authentication error with a drop to DISCONNECTED is acted on only while a
                    // join started by connectDevice is pending. It ends the wait, shows the
                    // password message and resets the device state.
                    if (SupplicantState.DISCONNECTED.equals(state) && supl_error == WifiManager
                            .ERROR_AUTHENTICATING &&
                            waitingForConnect) {
                        waitingForConnect = false;
                        if (!app.isFirstUse()) {
                            app.setFirstUse(true);
                        }
                        showMessage(getString(R.string.wifi_password_error));
                        disconnectDevice();
                        waitingForConnect = false;
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //判断Wifi是否连接状态
                    //noinspection deprecation
                    final WifiManager wifiManager =
                            (WifiManager) getApplicationContext().getSystemService
                                    (Context.WIFI_SERVICE);
                    if (wifiManager == null) return;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                        String prefixSSID = wifiInfo.getSSID().replace("\"", "");
                        Logger.info(TAG, "Current prefixSSID=====" + prefixSSID + ", getNetworkId==" + wifiInfo.getNetworkId());
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        // A network id of -1 means no configured network, so success needs an id
                        // of 0 or more. Both "DVR_" and "UBI" count here, but the branches below
                        // react only to "DVR_".
                        if (networkInfo.isConnected() && wifiInfo.getNetworkId() >= 0 &&
                                (prefixSSID.startsWith("DVR_") || prefixSSID.startsWith("UBI"))) {
                            if (waitingForConnect) {
                                Logger.debug(TAG,"Connect device wifi success, now init=====");
                                waitingForConnect = false;
                                Logger.debug("connected---","完成连接");
                                GKDevice.getInstance().setIsConnected(true);
                            }
                        } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTING) &&
                                prefixSSID.startsWith("DVR_")) {
                            Logger.debug("connecting---","连接中");
                        }else if (networkInfo.getState().equals(NetworkInfo.State.UNKNOWN) &&
                                prefixSSID.startsWith("DVR_")) {
                            // An UNKNOWN state on a "DVR_" network resets the device and asks the
                            // user to reconnect.
                            Logger.debug("connected---nuknown","未知错误");
                            disconnectDevice();
                            showMessage("未知错误，请重新连接！");
                        }
                        else if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)
                                && prefixSSID.startsWith("DVR_")
                                && wifiInfo.getNetworkId()<0
                                &&
                                networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.DISCONNECTED)) {
                            // A drop that leaves no network id and a DISCONNECTED detailed state
                            // resets the device without a message, as does SUSPENDED below.
                            Logger.debug("disconnected---","连接失败,密码错误");
                            disconnectDevice();
                        }
                        else if(networkInfo.getState().equals(NetworkInfo.State.SUSPENDED)
                                && prefixSSID.startsWith("DVR_")){
                            Logger.debug("SUSPENDED---","网络存在疑问");
                            disconnectDevice();
                        }
                    } else {
                        // With no SSID the first-use flag is set if it was clear; the return and
                        // the break end the same way.
                        Logger.debug(TAG, "SSID is null");
                        if (!app.isFirstUse()) {
                            app.setFirstUse(true);
                            return;
                        }
                    }
                    break;
            }
        }
    };

    @Subscribe
    public void baseEvent(Message2EventBus msg) {
        int what = msg.__what;
        if (what == 12) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage("设备离线");
                }
            });

        } else if (what == 13) {
            if(connectingDialog != null && connectingDialog.isShown()){
                connectingDialog.dismiss();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage("设备已连接");
                }
            });
        }
    }

    /**
     * Shared by the receiver's failure paths and the connecting dialog's cancel button. It closes
     * that dialog, sets the first-use flag and marks GKDevice disconnected, but leaves the Wi-Fi
     * connection and waitingForConnect as they are.
     */
    private void disconnectDevice(){

        if(connectingDialog != null && connectingDialog.isShown()){
            connectingDialog.dismiss();
        }

        Logger.verbose(TAG,"disconnectDevice-----------------");
        app.setFirstUse(true);

        GKDevice.getInstance().setIsConnected(false);
    }

    /**
     * Runs from the 2-second post in startScanDevice; if the user cancelled meanwhile, the results
     * are not read and no dialog is shown.
     */
    private void onScanTimeout() {
        if (!scanCancelled) {
            scanDialog.dismiss();
            searchDevice();
        }
    }

    /**
     * Hands the current network id to WifiHelper.releaseNetwork when the SSID looks like a
     * camera's; it returns early when there is no connection info or SSID.
     */
    private void releaseWifi() {

        final WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService
                        (Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null  ||wifiInfo.getSSID() == null) return;
        // Splitting "DVR_,UBI" on the comma gives the prefixes "DVR_" and "UBI". The SSID keeps
        // its quotes here, so "\"DVR_01\"" fails startsWith but passes the contains check that
        // follows.
        String str = "DVR_"+","+"UBI";
        String[] strs2 = str.split(",");
        boolean ret = false;

        for (int j = 0; j < strs2.length; j++) {
            if (wifiInfo.getSSID().startsWith(strs2[j])) {
                ret = true;
                break;
            }
        }
        if (ret ||wifiInfo.getSSID().contains("DVR_") ||wifiInfo.getSSID().contains("UBI")) {

            Logger.warn(TAG, "release>>>>>>wifiInfo.getNetworkId:" + wifiInfo.getNetworkId());
            wifiHelper.releaseNetwork(wifiInfo.getNetworkId());
        }
    }
    /**
     * Reads scan results filtered by the same comma-joined prefixes and picks a path by count:
     * several open a chooser, one is joined directly, and none or null shows a not-found message.
     */
    private void searchDevice() {
        String ssidVar = "DVR_"+","+"UBI";
        final List<ScanResult> list = wifiHelper.getScanResults(ssidVar);

        if (list != null && list.size() > 1) {
            DeviceListDialog dialog = new DeviceListDialog();
            dialog.setSsidFilter(ssidVar);
            dialog.show(getFragmentManager(), "DeviceListDialog");
            dialog.setListener(new DeviceListDialog.OnDeviceChosenListener() {
                @Override
                public void onDeviceChosen(boolean bln, String ssid, String psw) {
                    Logger.verbose(TAG,"~~~~~~~~~~~searchDevice()~~~~list.size() =>" + list.size()+", isConnected="+bln);
                    // When the chooser passes true, only GKDevice is marked connected. Otherwise
                    // the chosen SSID is joined with the entered password, or "12345678" when none
                    // was entered.
                    if (bln) {
                        GKDevice.getInstance().setIsConnected(true);
                    } else {
                        if (!TextUtils.isEmpty(psw))
                            connectDevice(ssid, psw);
                        else
                            connectDevice(ssid, "12345678");
                    }
                }
            });
        } else if (list != null && list.size() == 1) {
            ScanResult scan = list.get(0);
            String ssidScan = scan.SSID;

            RccApplication instance=RccApplication.getInstance();
            ConnectivityManager manager = (ConnectivityManager)instance.getSystemService(Context.CONNECTIVITY_SERVICE);

            android.net.NetworkInfo wifi=manager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);


            String ssid = ((WifiManager) getApplicationContext().getSystemService
                    (Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            String ssidCurrent = null;
            if (!TextUtils.isEmpty(ssid)) {
                ssidCurrent = ssid.replace("\"", "");
            }
            Logger.info(TAG, ssidCurrent + "==============" + ssidScan+", wifi.isConnected()="+wifi.isConnected());
            // If the phone is already on the one camera found and Wi-Fi is connected, the device
            // is marked connected without a new join.
            if (!TextUtils.isEmpty(ssidCurrent) && ssidCurrent.equals(ssidScan)&&wifi.isConnected()) {
                // 直接连网络
                GKDevice.getInstance().setIsConnected(true);

            } else {
                // An entry whose capabilities lack "WPA", such as "[ESS]", is joined with "0",
                // which connectDevice turns into an open join; any other entry uses "12345678".
                if (!scan.capabilities.contains("WPA"))
                    connectDevice(ssidScan, "0");
                else
                    connectDevice(ssidScan, "12345678");
            }
        } else {
            showMessage(getString(R.string.no_device_found));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        app = (RccApplication) getApplication();
        wifiHelper = WifiHelper.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered after app is set, because a sticky network-state broadcast can arrive at once
        // and the receiver reads app.
        registerReceiver(wifiReceiver, filter);

        if(connectingDialog == null){
            // The null check keeps one dialog per activity instance; its button resets the device
            // through disconnectDevice.
            connectingDialog = new NotifyDialog(true, R.string.connecting, R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            disconnectDevice();
                            connectingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending scan timeouts and retries are dropped so they cannot run searchDevice or
        // releaseWifi after the activity is gone; the two unregisters pair with onCreate.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(wifiReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void connectDevice(String ssid, String password) {
        final WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService
                        (Context.WIFI_SERVICE);
        // With Wi-Fi off only a notice is shown, and its confirm button runs retryConnect;
        // waitingForConnect is left unchanged.
        if(!wifiManager.isWifiEnabled()){
            new NotifyDialog(R.string.dialog_tip, R.string.wifi_is_disable,R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            retryConnect();
                        }
                    }).show(getFragmentManager(),"WiFiDisable");
            return;
        }
        // Raised before the join request so the receiver can tie the next network or supplicant
        // result to it.
        waitingForConnect = true;
        if (TextUtils.isEmpty(ssid)) {
            Logger.debug(TAG, "SSID is null");
        }else {
            // "0" stands for an open network without password
            if (TextUtils.isEmpty(password)){
                password="0";
            }
            if(connectingDialog!=null){
                connectingDialog.show(getFragmentManager(),"NotifyDialog");
            }
            if (wifiHelper!=null){
                // Example: ("DVR_01", "") becomes ("DVR_01", "0") and joins with NONE, while
                // ("DVR_01", "12345678") joins with WPA.
                if("0".equals(password)){
                     wifiHelper.connect(ssid,password, WifiHelper.WifiEncryption.NONE);
                }else {
                    wifiHelper.connect(ssid,password, WifiHelper.WifiEncryption.WPA);
                }
            }
        }
    }

    /**
     * Closes the connecting dialog and marks GKDevice disconnected at once. After 500 ms it
     * releases any camera network, calls reconnect with the "DVR_,UBI" prefix string and sets the
     * first-use flag.
     */
    public void retryConnect() {
        if(connectingDialog!=null&&connectingDialog.isShown()){
            connectingDialog.dismiss();
        }
        GKDevice.getInstance().setIsConnected(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                releaseWifi();

                wifiHelper.reconnect("DVR_,UBI");
                app.setFirstUse(true);

            }
        }, 500);
    }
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

        Logger.verbose(TAG,"~~~~~~~~~~~startScanDevice~~~~list.size() =>");
        // Reset for each scan so a cancel from an earlier scan does not stop this scan's timeout
        // from reading results.
        scanCancelled = false;
        if (scanDialog == null) {
            scanDialog = new NotifyDialog(R.string.dialog_tip, R.string.scanning, R.string.cancel,
                    new NotifyDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            scanCancelled = true;
                            scanDialog.dismiss();
                            scanDialog = null;
                        }
                    });
        }

        scanDialog.show(getFragmentManager(), "WiFiDisable");
        handler.postDelayed(() -> onScanTimeout(), 2000L);
    }

    /**
     * Built once and reused; back presses and outside touches do not close it, so the caller must
     * dismiss the returned dialog.
     */
    public ProgressDialog showProgressDialog(){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
        return progressDialog;
    }

}
