/*
 * Base fragment that, while started, listens for recorder connection broadcasts and the system
 * connectivity change. When it sees Wi-Fi disabled, a rejected connection, a connection error, or
 * a switch away from a recorder Wi-Fi network, it sets the application's first-use flag, which
 * subclasses treat as "disconnected". It then calls the refreshConnectionState hook. The receiver
 * is registered in onStart and unregistered in onStop, so events arrive only between those calls.
 * The application field is filled in onStart and read by both the receiver and subclasses.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import app.common.base.service.CarPermissionHelper;

import app.util.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseFragment;
import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.util.ICommon;

public abstract class CameraConnectionFragment extends BaseFragment implements ICommon, CarPermissionHelper {

    /**
     * Obtained lazily in onStart from the hosting activity. The receiver relies on it being set
     * before any broadcast arrives, which registration order guarantees.
     */
    public RccApplication application;

    /**
     * Passed to refreshConnectionState as its connecting argument.
     */
    private boolean mReconnecting = false;


    /**
     * Static, so its value is shared by every instance. It is passed to refreshConnectionState as
     * the mode argument.
     */
    public static int reconnectMode = 2;


    /**
     * Empty hook for subclasses. The receiver calls it on the main thread after each handled
     * disconnection event.
     */
    public void refreshConnectionState(boolean connecting, int mode) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Without an activity there is nothing to register against, so the receiver stays
        // unregistered.
        if (getActivity() == null) {
            return;
        }
        if (application == null) {
            application = (RccApplication) getActivity().getApplication();
        }
        // Five custom recorder actions plus the system connectivity change are all routed to the
        // single receiver below.
        IntentFilter filter = new IntentFilter("com.lordavo.rccsec_device_wifi_disabled");
        filter.addAction("com.lordavo.rccsec_sdcard_state");
        filter.addAction("com.lordavo.rccsec_device_connection_error");
        filter.addAction("com.lordavo.rccsec_reject_connection");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.lordavo.rccsec_rear_camera_plug_state");
        getActivity().registerReceiver(mConnectionReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() == null) {
            return;
        }
        // Pairs with the registration in onStart. Both are skipped when the activity is null.
        getActivity().unregisterReceiver(mConnectionReceiver);
    }


    private final BroadcastReceiver mConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is ignored. A null string would otherwise throw in the
            // switch.
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.lordavo.rccsec_device_wifi_disabled": {
                    application.setFirstUse(true);
                    refreshConnectionState(mReconnecting, reconnectMode);
                    break;
                }
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                    WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ssid = "";
                    if (wifiInfo != null) {
                        // getSSID wraps UTF-8 names in quotes, so "\"wifi_camera_01\"" becomes
                        // wifi_camera_01 before the prefix checks.
                        ssid = wifiInfo.getSSID().replace("\"", "");
                    }

                    // Not connected to a recorder's Wi-Fi network
                    if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null
                            || wifiInfo == null || (!ssid.contains("wifi_camera_")
                            && !ssid.contains("chainway_")
                            && !ssid.contains("168CarDVR-")) || TextUtils.isEmpty(wifiInfo.getSSID()))
                    {
                        // The test uses contains, not startsWith, so any SSID holding one of the
                        // three markers counts as a recorder. The hook is called before the flag
                        // is set, so it still sees the old first-use value.
                        refreshConnectionState(mReconnecting, reconnectMode);
                        application.setFirstUse(true);
                    }
                    break;
                    
                }
                case "com.lordavo.rccsec_reject_connection": {
                    application.setFirstUse(true);
                    refreshConnectionState(mReconnecting, reconnectMode);
                    break;
                }
                case "com.lordavo.rccsec_rear_camera_plug_state": {
                    StateInfo info = (StateInfo) intent.getSerializableExtra("com.lordavo.rccsec_rear_camera_plug_state");
                    // Checks for a missing extra and an empty parameter array before reading the
                    // first element.
                    if (info != null && info.getParam().length >= 1) {
                        switch (info.getParam()[0]) {
                            default:
                                break;
                        }
                    }
                    break;
                }
                case "com.lordavo.rccsec_device_connection_error": {
                    // The value -1 is used when the extra is absent. Types 1 and 2 set first use,
                    // and any other type only refreshes.
                    int errorType = intent.getIntExtra("device_connection_error", -1);
                    Logger.info("-----", "==errorType==" + errorType);
                    switch (errorType) {
                        case 1:
                            application.setFirstUse(true);
                            break;
                        case 2:
                            application.setFirstUse(true);
                            break;
                    }

                    // Runs for every error type, including ones that left the first-use flag
                    // unchanged.
                    refreshConnectionState(mReconnecting, reconnectMode);
                    break;
                }
            }
        }
    };

}
