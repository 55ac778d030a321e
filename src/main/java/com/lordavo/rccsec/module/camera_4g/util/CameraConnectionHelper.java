/*
 * registerListener creates the single instance, attaches a preview view, subscribes to
 * connectivity broadcasts and probes at once; each broadcast probes again. probe settles the
 * camera address on the main thread and asks the camera's Config.cgi on a short-lived thread. It
 * then posts the HTTP status to onProbeResult, which sets connected and webSocketMode and tells
 * the listener only when connected flips. CameraCommandClient reads the static ipAddress.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

import com.lordavo.rccsec.module.camera_4g.view.CameraPreviewView;
import com.media.tool.GpsLocation;
import com.media.tool.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the phone reaches the dash camera over the camera's own Wi-Fi. The camera is looked for
 * at ipAddress:port (when no address is set, the Wi-Fi gateway, i.e. the camera's access point),
 * each time the listener registers and whenever connectivity changes; the preview page is told
 * when it appears (refreshPreview) and when it goes (release).
 */
public class CameraConnectionHelper {
    private static final String TAG = "CameraConnection";

    /** The camera's address: a setting; null means the gateway of the current Wi-Fi. */
    public static String ipAddress = null;
    /** The camera's HTTP (CGI) port. */
    public static int port = 80;
    /**
     * Cameras that take their commands as JSON over a WebSocket instead of CGI requests: the probe
     * finds no CGI (/cgi-bin/Config.cgi) at the camera it reaches.
     */
    private static boolean webSocketMode = false;
    /** The address last taken from the Wi-Fi gateway into ipAddress, or null. */
    private static String gatewayAddress = null;

    /**
     * Null until the first registerListener; getInstance and getConnection both return it as is.
     */
    private static CameraConnectionHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private CameraPreviewView listener;
    /**
     * Written by onProbeResult on the main thread; volatile so reads from any thread see the
     * latest value.
     */
    private volatile boolean connected = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            probe();
        }
    };

    public static CameraConnectionHelper getInstance() {
        return instance;
    }

    public static CameraConnectionHelper getConnection() {
        return instance;
    }

    public static void registerListener(Context context, CameraPreviewView listener) {
        if (instance == null) {
            instance = new CameraConnectionHelper();
        }
        // The application context is kept so that the long-lived singleton holds no activity.
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        instance.context.registerReceiver(instance.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        instance.probe();
    }

    public static void unregister() {
        // Only the listener and the receiver are removed. A probe already running still updates
        // connected, but tells nobody.
        if (instance != null && instance.listener != null) {
            instance.listener = null;
            instance.context.unregisterReceiver(instance.receiver);
        }
    }

    public static boolean isDeviceConnected() {
        return instance != null && instance.connected;
    }

    /** File sync goes over the camera's JSON command channel. */
    public static boolean isSyncAvailable() {
        return isDeviceConnected() && webSocketMode;
    }

    public static boolean isWebSocketMode() {
        return webSocketMode;
    }

    /** The connected camera's address, or null. */
    public static String getConnectedDevice() {
        return isDeviceConnected() ? ipAddress : null;
    }

    /** The fixes of a GPS log file (one NMEA sentence a line); null when it cannot be read. */
    public static List<GpsLocation> loadGpsPoints(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return null;
        List<GpsLocation> points = new ArrayList<>();
        // Lines that do not parse as a fix are skipped. An empty or fix-free file therefore gives
        // an empty list, while a missing file or a read error gives null.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                GpsLocation location = StreamUtils.parseLocation(line.getBytes("US-ASCII"));
                if (location != null) points.add(location);
            }
        } catch (IOException e) {
            return null;
        }
        return points;
    }

    public boolean isWifiConnected() {
        return connected;
    }

    /** Local mode: the camera is reached directly, not through the back end. */
    public boolean isLocalMode() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    private void probe() {
        // A set address is kept. The address is re-read from the Wi-Fi only when it is unset or
        // came from the gateway, so a network change moves the probe to the new gateway.
        if (ipAddress == null || ipAddress.equals(gatewayAddress)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int gateway = wifi == null || wifi.getDhcpInfo() == null ? 0 : wifi.getDhcpInfo().gateway;
            if (gateway != 0) {
                // DhcpInfo holds the address with its first octet in the low byte, so 0x0100A8C0
                // gives 192.168.0.1. The 0xff mask after each shift also drops the sign bits that
                // >> copies in when the high octet is above 127.
                ipAddress = (gateway & 0xff) + "." + (gateway >> 8 & 0xff) + "." + (gateway >> 16 & 0xff) + "." + (gateway >> 24 & 0xff);
            } else {
                // No Wi-Fi or no gateway leaves no host, and the probe then reports the camera as
                // not reached.
                ipAddress = null;
            }
            gatewayAddress = ipAddress;
        }
        final String host = ipAddress;
        new Thread(() -> {
            int answer = -1;
            if (host != null) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + "/cgi-bin/Config.cgi").openConnection();
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    // Any HTTP status counts as reaching the camera; only an IOException, such as
                    // the 2 s timeout, leaves -1.
                    answer = connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Logger.debug(TAG, "camera not reachable at " + host + ":" + port);
                }
            }
            final int code = answer;
            handler.post(() -> onProbeResult(code));
        }, "camera probe").start();
    }

    /** answer: the HTTP status of the camera's CGI, -1 when the camera was not reached. */
    private void onProbeResult(int answer) {
        boolean found = answer != -1;
        // A missed probe keeps the last mode. A 200 means CGI; any other status, such as 404,
        // means the JSON WebSocket camera.
        if (found) webSocketMode = answer != HttpURLConnection.HTTP_OK;
        boolean changed = found != connected;
        connected = found;
        // Only a change is reported: two probes in a row that both reach the camera call
        // refreshPreview once.
        if (listener == null || !changed) return;
        if (found) {
            listener.refreshPreview();
        } else {
            listener.release();
        }
    }
}
