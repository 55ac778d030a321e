package com.lordavo.rccsec.recorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import carservice.BackendServer;
import dvrecorder.FakeRecorder;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: the Wi-Fi recorder from the DVR entry against the fake recorder. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /** initFolders prefixes the folder paths on each call, and they are static: once a run. */
    private static boolean foldersReady;
    private BackendServer backend;
    private FakeRecorder recorder;
    private File deviceFiles;
    private ServiceController<CommunicationService> service;
    private ActivityController<CRMainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        deviceFiles = Files.createTempDirectory("recorder").toFile();
        write(FakeRecorder.DESCRIPTION, "{\"firmware_version\":\"V1.0\"}");
        recorder = new FakeRecorder(deviceFiles);
        recorder.start();
        RccApplication.getInstance().setDeviceAddress("127.0.0.1");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        recorder.stop();
        backend.stop();
    }

    private void write(String path, String text) throws Exception {
        File f = new File(deviceFiles, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The phone is on the recorder's Wi-Fi, the recorder is the one network the scan finds. */
    private static void joinRecorderWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(result));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the start: login, then the DVR entry's choice (the Wi-Fi recorder, mode 0) opens
     * CRMainActivity; "start preview" scans, finds the recorder and connects through
     * CommunicationService until the preview is up.
     */
    private CRMainActivity connect() throws Exception {
        AppTestSupport.login();
        joinRecorderWifi("168CarDVR-0001");
        // As DVRActivity does before it opens the recorder: the folders, then the chosen mode.
        if (!foldersReady) {
            RccApplication.initFolders();
            foldersReady = true;
        }
        RccApplication.getInstance().setDeviceMode(0);
        main = Robolectric.buildActivity(CRMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CRMainActivity.class)).setup();
        CRMainActivity activity = main.get();
        View preview = activity.findViewById(R.id.start_preview);
        click(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CommunicationService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CommunicationService.class, started).create().startCommand(0, 1);
        waitFor(() -> preview.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void findsConnectsAndStartsPreview() throws Exception {
        CRMainActivity activity = connect();
        waitFor(() -> recorder.got("0050"));
        assertTrue(recorder.got("0000"));
        assertTrue(recorder.got("0011"));
        assertTrue(recorder.got("0060"));
        assertEquals(1, RccApplication.getInstance().getConnectState());
        assertFalse(RccApplication.getInstance().isFirstUse());
    }
}
