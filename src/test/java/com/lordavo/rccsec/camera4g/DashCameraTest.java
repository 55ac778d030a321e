/*
 * Tests the dash-camera entry and the 4G camera screen under Robolectric, against a local back end
 * and a FakeDashCamera. Each test first sets the static CameraConnectionHelper address and port.
 * They point either at the fake camera, so the screen connects over the local link, or at a closed
 * port, so it falls back to the back end. openDvrEntry stores the device JSON that decides the
 * route, opens the DVR entry and returns the Intent it started. openScreen keeps the controller so
 * tearDown can pause, stop and destroy the screen before the camera and back end are stopped.
 */
package com.lordavo.rccsec.camera4g;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.camera_4g.activity.DVRMainActivity;
import com.lordavo.rccsec.module.camera_4g.activity.DVRPhotoActivity;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;
import com.lordavo.rccsec.module.camera_4g.util.CameraConnectionHelper;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;

import carservice.BackendServer;
import dashcam.FakeDashCamera;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The DVR entry opens the 4G camera screen, whose live view, snapshot and album
 * work against the fake camera, and whose map shows the device's position from the back end.
 * The player's native media libraries are not here: Robolectric answers com.media.tool's native
 * methods with defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.media.tool"})
public class DashCameraTest {

    // A 4G-capable device: id 7 reappears as the RealtimePlay deviceId parameter, and cameraCount
    // 1 as the Intent extra the entry passes on.
    private static final String DEVICE_4G = "{\"id\":7,\"deviceType\":2,\"deviceModel\":1,"
            + "\"feature\":{\"fourthGeneration\":true,\"cameraCount\":1,\"camera\":true}}";

    private BackendServer backend;
    private FakeDashCamera camera;
    // Kept so tearDown can run the screen's lifecycle down; it stays null in tests that never open
    // the screen.
    private org.robolectric.android.controller.ActivityController<DVRMainActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // The fake camera reports this GPRMC fix: 3130.0000 N is 31 degrees 30 minutes, or 31.5;
        // 12130.0000 E is 121.5; and 20.0 knots is about 37.04 km/h.
        camera = new FakeDashCamera("$GPRMC,080000,A,3130.0000,N,12130.0000,E,20.0,90.0,141226,,,A*00");
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        camera.stop();
        backend.stop();
        // ipAddress is static, so it is cleared to keep the next test from inheriting this
        // address; pending main-looper work is then drained.
        CameraConnectionHelper.ipAddress = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Login, then the device the home page's user-info load stores, then the DVR entry. */
    private Intent openDvrEntry(String deviceInfo) throws Exception {
        AppTestSupport.login();
        // device_info in login_state is what the entry reads to choose between the 4G screen and
        // the recorder-type choice.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .edit().putString("device_info", deviceInfo).commit();
        // Storage is granted before the entry opens; the entry is expected to start the next
        // screen and finish itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity entry = Robolectric.buildActivity(DVRActivity.class).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertTrue(entry.isFinishing());
        return next;
    }

    private DVRMainActivity openScreen(Intent intent) {
        screen = Robolectric.buildActivity(DVRMainActivity.class, intent).setup();
        return screen.get();
    }

    // Advances the main looper's clock by ms, running work posted with delays inside that span;
    // the waitFor loops use it to let timed work happen between checks.
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void entryOpensCameraWhoseLiveViewAndSnapshotReachTheCamera() throws Exception {
        // start(false) makes the fake answer in the mode this test expects: the /webcam_preview
        // path, brace-form commands and a CGI photo request. start(true) is the JSON mode used by
        // the next test; either way the returned port is where the screen connects.
        int port = camera.start(false);
        CameraConnectionHelper.ipAddress = "127.0.0.1";
        CameraConnectionHelper.port = port;

        Intent next = openDvrEntry(DEVICE_4G);
        assertEquals(DVRMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("cameraCount", 0));

        DVRMainActivity dvr = openScreen(next);
        waitFor(() -> CameraConnectionHelper.isDeviceConnected());
        // The preview start button hides once the live view is running; idleFor lets the screen's
        // delayed work run between checks.
        waitFor(() -> {
            idleFor(100);
            return dvr.findViewById(R.id.preview_start).getVisibility() != View.VISIBLE;
        });
        assertEquals("/webcam_preview", camera.previewPaths().get(0));
        waitFor(() -> !camera.commands().isEmpty());
        // The first command the screen sends over the link once connected.
        assertEquals("{seekcookie:1,appVerion:4,seekmode:1,cameraDir:F}", camera.commands().get(0));
        assertEquals("WiFi模式", ((TextView) dvr.findViewById(R.id.tv_wifi_mode)).getText().toString());

        // Over this link the snapshot goes out as a CGI Config request, not a JSON command.
        dvr.findViewById(R.id.control_capture).performClick();
        waitFor(() -> camera.cgiRequests().contains("/cgi-bin/Config.cgi?action=set&property=Camera.Take.Photo"));
    }

    @Test
    public void jsonCameraShowsItsPositionAndTakesTheJsonPhotoCommand() throws Exception {
        CameraConnectionHelper.ipAddress = "127.0.0.1";
        CameraConnectionHelper.port = camera.start(true);
        DVRMainActivity dvr = openScreen(openDvrEntry(DEVICE_4G));
        TextView speed = dvr.findViewById(R.id.tv_speed);
        waitFor(() -> {
            idleFor(100);
            return speed.getText().length() > 0;
        });
        assertEquals("/webcam_preview_high", camera.previewPaths().get(0));
        // The fix's 20.0 knots times 1.852 gives 37.04 km/h, shown with one decimal.
        assertEquals("车速：37.0 km/h", speed.getText().toString());
        // The fix's UTC time is shown in the default time zone, so the expected text is built the
        // same way instead of being written out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date.from(Instant.parse("2026-12-14T08:00:00Z"))),
                ((TextView) dvr.findViewById(R.id.tv_date)).getText().toString());
        Marker car = (Marker) ((TextureMapView) dvr.findViewById(R.id.map_view)).getMap().getOverlays().get(0);
        // The car marker sits at the fix converted to decimal degrees, 31.5 and 121.5.
        assertEquals(31.5, car.getPosition().latitude, 1e-9);
        assertEquals(121.5, car.getPosition().longitude, 1e-9);

        dvr.findViewById(R.id.control_capture).performClick();
        // In JSON mode the snapshot is a JSON set command carrying Camera.Take.Photo.
        waitFor(() -> camera.commands().contains("{\"action\":\"set\",\"list\":{\"Camera.Take.Photo\":\"\"}}"));
    }

    /** Nothing answers at the camera's address: the screen works over 4G through the back end. */
    private DVRMainActivity openOver4g() throws Exception {
        int closed;
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there, so the screen's connection attempt fails and it works over 4G.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        CameraConnectionHelper.ipAddress = "127.0.0.1";
        CameraConnectionHelper.port = closed;
        Intent next = openDvrEntry(DEVICE_4G);
        DVRMainActivity dvr = openScreen(next);
        // The connection attempt runs off the main thread; the sleep gives it time to fail before
        // idle() runs whatever it posted back.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        return dvr;
    }

    @Test
    public void over4gTheMapShowsTheDeviceGpsAndLiveViewAsksTheServer() throws Exception {
        AppTestSupport.reply("/ws/v500/GetDeviceGps", "{\"status\":1,\"deviceGps\":{\"lastTrackDate\":\"2026-12-14 08:00:00\","
                + "\"lastTrackLat\":31.5,\"lastTrackLon\":121.5,\"lastTrackSpeed\":42,\"lastTrackDirection\":90}}");
        AppTestSupport.reply("/ws/v500/RealtimePlay", "{\"status\":1,\"pollUrl\":\"rtmp://127.0.0.1/live/7\",\"duration\":60}");
        DVRMainActivity dvr = openOver4g();
        assertTrue(!CameraConnectionHelper.isDeviceConnected());

        // Polls in one-second steps until the GPS request has been made and its reply is on
        // screen. The speed 42 appears as 42.0, and the date is shown exactly as the back end sent
        // it, unlike the local fix's converted time.
        waitFor(() -> {
            idleFor(1000);
            return backend.last("/ws/v500/GetDeviceGps") != null
                    && ((TextView) dvr.findViewById(R.id.tv_speed)).getText().length() > 0;
        });
        assertEquals("车速：42.0 km/h", ((TextView) dvr.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("2026-12-14 08:00:00", ((TextView) dvr.findViewById(R.id.tv_date)).getText().toString());

        // Over 4G, starting the live view asks RealtimePlay for device 7 on channel 1 and shows
        // the progress bar while waiting.
        dvr.findViewById(R.id.preview_start).performClick();
        waitFor(() -> backend.last("/ws/v500/RealtimePlay") != null
                && dvr.findViewById(R.id.preview_progressbar).getVisibility() == View.VISIBLE);
        assertEquals("7", backend.last("/ws/v500/RealtimePlay").param("deviceId"));
        assertEquals("1", backend.last("/ws/v500/RealtimePlay").param("channelNo"));
    }

    @Test
    public void expiredPlanKeepsTheLiveViewClosed() throws Exception {
        // Setting needServiceRecharge before the screen opens makes the preview button show the
        // recharge message instead of asking for a stream.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .edit().putBoolean("needServiceRecharge", true).commit();
        DVRMainActivity dvr = openOver4g();
        dvr.findViewById(R.id.preview_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_recharge_msg), ShadowToast.getTextOfLatestToast());
        // The sleep gives any stray request time to reach the server, so the null check means none
        // was sent.
        Thread.sleep(300);
        assertNull(backend.last("/ws/v500/RealtimePlay"));
    }

    @Test
    public void albumListsTheCapturesAndOpensAPhoto() throws Exception {
        DVRMainActivity dvr = openOver4g();
        new File(AppBootstrap.capturePath).mkdirs();
        // Base for the captures' modification times; each file gets 60 seconds more, so the second
        // file written is the newest by both time and name.
        long time = 1_700_000_000_000L;
        for (String name : new String[]{"F20261214080000.jpg", "F20261214090000.jpg"}) {
            File file = new File(AppBootstrap.capturePath, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            file.setLastModified(time += 60_000);
        }
        ((android.view.ViewGroup) dvr.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        GridView grid = dvr.findViewById(R.id.grid_view);
        waitFor(() -> {
            idleFor(100);
            return grid.getAdapter().getCount() == 2;
        });
        assertEquals("相册", ((TextView) dvr.findViewById(R.id.tv_center_title)).getText().toString());
        // Position 1 holds the first file written, so the album lists the newer capture first; the
        // viewer is given the folder and that file name.
        grid.performItemClick(null, 1, 1);
        Intent photo = shadowOf(dvr).getNextStartedActivity();
        assertEquals(DVRPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(AppBootstrap.capturePath, photo.getStringExtra("key_photo_path"));
        assertEquals("F20261214080000.jpg", photo.getStringExtra("key_photo_current"));

        DVRPhotoActivity viewer = Robolectric.buildActivity(DVRPhotoActivity.class, photo).setup().get();
        // The viewer titles itself with the current file and shows both captures as thumbnails.
        assertEquals("F20261214080000.jpg", ((TextView) viewer.findViewById(R.id.tv_center_title)).getText().toString());
        assertEquals(2, ((GridView) viewer.findViewById(R.id.image_thumb_grid)).getAdapter().getCount());
    }

    @Test
    public void entryWithoutFourthGenerationOpensTheChosenWifiRecorder() throws Exception {
        // Without fourthGeneration the entry asks for a recorder type; choosing item 1 sets device
        // mode 1 and opens the WiFi recorder screen.
        Intent next = openDvrEntryAskingType();
        assertEquals(CRMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, RccApplication.getInstance().getDeviceMode());
    }

    private Intent openDvrEntryAskingType() throws Exception {
        AppTestSupport.login();
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE)
                .edit().putString("device_info", "{\"id\":8,\"deviceType\":2,\"feature\":{\"fourthGeneration\":false}}").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity entry = Robolectric.buildActivity(DVRActivity.class).setup().get();
        // The type choice is the latest dialog shown; item 1 is selected, then the positive button
        // confirms it.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        return shadowOf(entry).getNextStartedActivity();
    }
}
