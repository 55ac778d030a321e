/*
 * A singleton over the system WifiManager for recorder networks: it scans, lists matches, joins
 * one, removes the saved ones and goes back to another network. Matching is by substring: an SSID
 * matches when it contains any non-empty comma-separated part of the filter. The WifiManager comes
 * from the application context, and the context passed on later getInstance calls is ignored.
 */
package com.lordavo.rccsec.module.recorder.tool;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds and joins the recorders' Wi-Fi networks. SSID filters are comma-separated parts of the
 * name ("wifi_camera_,168CarDVR-").
 */
public class WifiHelper {
    private static WifiHelper instance;
    private final WifiManager wifiManager;

    public enum WifiEncryption {
        NONE, WPA
    }

    private WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    private static boolean matches(String ssid, String filter) {
        // A null or empty SSID never matches, such as that of a hidden network in scan results.
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        for (String part : filter.split(",")) {
            // Empty parts are skipped, so a trailing or doubled comma does not make every SSID
            // match.
            if (!part.isEmpty() && ssid.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * The scan results whose SSID matches the filter, one per SSID.
     */
    public List<ScanResult> getScanResults(String filter) {
        List<ScanResult> result = new ArrayList<>();
        // Only the first result seen for each SSID is kept; later duplicates from other access
        // points are dropped.
        List<String> seen = new ArrayList<>();
        // These are the results of the last completed scan, since startScan only asks for a new
        // one.
        List<ScanResult> all = wifiManager.getScanResults();
        if (all != null) {
            for (ScanResult r : all) {
                if (matches(r.SSID, filter) && !seen.contains(r.SSID)) {
                    seen.add(r.SSID);
                    result.add(r);
                }
            }
        }
        return result;
    }

    public List<ScanResult> scanDevices(String filter) {
        return getScanResults(filter);
    }

    public void connect(String ssid, String password, WifiEncryption encryption) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects text SSIDs and preshared keys wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (encryption == WifiEncryption.WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // Any encryption other than WPA is set up as an open network.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int id = wifiManager.addNetwork(config);
        // addNetwork returns -1 when it refuses the configuration, and in that case nothing is
        // enabled.
        if (id >= 0) {
            // Passing true disables the other saved networks, so the phone attaches to this one.
            wifiManager.enableNetwork(id, true);
        }
    }

    public void disableNetwork(int networkId) {
        wifiManager.disableNetwork(networkId);
    }

    public void removeNetwork(int networkId) {
        wifiManager.removeNetwork(networkId);
    }

    public void releaseNetwork(int networkId) {
        // The network is disabled first, so the phone drops it before its configuration is
        // deleted.
        wifiManager.disableNetwork(networkId);
        wifiManager.removeNetwork(networkId);
    }

    /**
     * Removes the saved networks whose SSID matches the filter.
     */
    public void removeNetworks(String filter) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration c : configs) {
            // Saved SSIDs carry surrounding quotes, which are stripped before matching.
            if (c.SSID != null && matches(c.SSID.replace("\"", ""), filter)) {
                wifiManager.removeNetwork(c.networkId);
            }
        }
    }

    /**
     * Joins again the first saved network that does not match the filter (the user's own).
     */
    public void reconnect(String filter) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        for (WifiConfiguration c : configs) {
            // The first non-matching saved network in list order is chosen, which is not
            // necessarily the one used last.
            if (c.SSID != null && !matches(c.SSID.replace("\"", ""), filter)) {
                wifiManager.enableNetwork(c.networkId, true);
                return;
            }
        }
    }
}
