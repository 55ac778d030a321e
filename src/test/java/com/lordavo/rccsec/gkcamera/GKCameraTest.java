/*
 * Drives the GK camera screens under Robolectric against a camera served from a temporary folder
 * through GKNetSDK.plugCamera. Each test logs in, joins the camera's Wi-Fi and builds
 * GKMainActivity; connect then opens the live preview before a test moves on to remote files, the
 * player, settings, the device list or the local album. setUp seeds the folder with two photos,
 * two videos, one locked video and an info.properties that the settings and player read back.
 * Screens launched by intent go through start, so tearDown can destroy them before the host,
 * unplug the camera and wait for GKDevice's static handle to clear before stopping the backend.
 */
package com.lordavo.rccsec.gkcamera;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gknetsdk.GKFileInfo;
import com.gknetsdk.GKNetSDK;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.SettingItem;
import com.lordavo.rccsec.module.gkcamera.ui.GKDVRDevicesActivity;
import com.lordavo.rccsec.module.gkcamera.ui.GKDeviceSettingActivity;
import com.lordavo.rccsec.module.gkcamera.ui.GKMainActivity;
import com.lordavo.rccsec.module.gkcamera.ui.GKRecordSettingActivity;
import com.lordavo.rccsec.module.gkcamera.ui.GKVideoPlayerActivity;
import com.lordavo.rccsec.module.gkcamera.ui.VitamioPlayerActivity;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;
import com.lordavo.rccsec.module.gkcamera.ui.GKPicScanActivity;
import com.lordavo.rccsec.module.gkcamera.ui.GKRemoteFilesActivity;
import com.lordavo.rccsec.widget.customview.PinchImageView;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;
import com.zenveza.selfclass.GKDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.joinDeviceWifi;
import static com.lordavo.rccsec.AppTestSupport.grids;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GK camera screens, from GKMainActivity, against the GK SDK stand-in's camera. */
@RunWith(RobolectricTestRunner.class)
public class GKCameraTest {

    /**
     * Started fresh for every test and stopped last in tearDown, after the camera and GKDevice
     * have been released.
     */
    private BackendServer backend;
    /**
     * Root of the camera's storage; tests inspect its photo, video and lock subfolders directly to
     * confirm that lock, delete and format really changed files.
     */
    private File camera;
    private ActivityController<GKMainActivity> main;
    /**
     * Controllers built by start, destroyed before main so child screens end before the host that
     * launched them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        camera = Files.createTempDirectory("gkcamera").toFile();
        // Both photos hold the same decodable image so the picture view gets a drawable for each;
        // the later-named one sorts first in the newest-first lists.
        writeBytes("photo/20261214100000.jpg", PNG);
        writeBytes("photo/20261214110000.jpg", PNG);
        write("video/20261214090000.mp4", "video-1");
        write("video/20261214093000.mp4", "video-2");
        write("lock/20261214080000.mp4", "locked-1");
        // The version line is what device settings show in row 2; the per-file entry gives the
        // later video a length of 2000 ms, which the player displays as 00:02.
        write("info.properties", "version=GK-V2.1\nmax_channel=1\n20261214093000.mp4=2000\n");
        // Plugs the folder in at the same address then stored as the app's camera address, so the
        // scan and login in GKMainActivity reach it.
        GKNetSDK.plugCamera("127.0.0.1", 10008, camera);
        RccApplication.getInstance().setGkCameraAddress("127.0.0.1");
        // WifiHelper keeps the Wi-Fi service of the application it first met: this test's own.
        Field wifiHelper = WifiHelper.class.getDeclaredField("instance");
        wifiHelper.setAccessible(true);
        // The field is static, so it is set with a null receiver; the next WifiHelper use then
        // builds a new instance.
        wifiHelper.set(null, null);
        // As the DVR entry does before a camera screen: the local folders.
        RccApplication.initFolders();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) {
            // Lifecycle calls run in the order Android would use; skipping stop/destroy would
            // leave receivers and threads from one test running into the next.
            c.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Null folder and port 0 unplug the camera so no later test can reach this test's files.
        GKNetSDK.plugCamera(null, 0, null);
        // GKDevice's heartbeat ends its handle up to a second after Release.
        Field device = GKDevice.class.getDeclaredField("__device");
        device.setAccessible(true);
        // Polls every 50 ms for at most 5 s; if the handle is still set at the deadline the loop
        // simply ends and teardown continues.
        long end = System.currentTimeMillis() + 5000;
        while (device.get(null) != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        backend.stop();
    }

    /** A 1x1 PNG: the camera's photos. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private void write(String path, String text) throws Exception {
        writeBytes(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private void writeBytes(String path, byte[] bytes) throws Exception {
        File f = new File(camera, path);
        // Creates subfolders such as photo/ on first use; Files.write replaces any file already at
        // that path.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    private static void click(View v) {
        v.performClick();
        // Runs the work the click posted to the main looper so the assertions that follow see its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** GKMainActivity, started by the host after login, on the camera's Wi-Fi. */
    private GKMainActivity open() throws Exception {
        AppTestSupport.login();
        // The Wi-Fi is joined before the activity is built, so the activity already sees the
        // camera network when it starts.
        joinDeviceWifi("DVR_GK0001", true);
        main = Robolectric.buildActivity(GKMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GKMainActivity.class)).setup();
        return main.get();
    }

    /** "Start preview": the scan finds the camera, GKDevice logs in to the stand-in and the live stream opens. */
    private GKMainActivity connect() throws Exception {
        GKMainActivity activity = open();
        View preview = activity.findViewById(R.id.start_preview);
        click(preview);
        // Advances the paused clock by 2 s so delayed posts run; waitFor then polls until the
        // preview button hides, the sign that the live stream opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> preview.getVisibility() == View.GONE);
        return activity;
    }

    private <T extends android.app.Activity> T start(android.app.Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each launch can be consumed
        // once; the assertion proves the click led to the expected screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        opened.add(c);
        return c.get();
    }

    /** The grid of a screen whose first entry carries the given name, once it shows count entries. */
    private static StickyGridHeadersGridView grid(View root, String first, int count) throws Exception {
        // A one-element array lets the lambda hand the matching grid back to the caller.
        StickyGridHeadersGridView[] found = new StickyGridHeadersGridView[1];
        waitFor(() -> {
            List<StickyGridHeadersGridView> all = new ArrayList<>();
            grids(root, all);
            for (StickyGridHeadersGridView g : all) {
                // With count 0 any empty grid matches; otherwise the first name must match too,
                // which picks the video grid over the photo grid even though both show 2 entries.
                if (g.getAdapter().getCount() == count && (count == 0 || first.equals(name(g, 0)))) {
                    found[0] = g;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String name(StickyGridHeadersGridView grid, int position) {
        // __name is a byte array; it is turned into a String with the platform's default charset.
        return new String(((GKFileInfo) grid.getAdapter().getItem(position)).__name);
    }

    @Test
    public void connectsShowsPreviewRecordsAndCaptures() throws Exception {
        GKMainActivity activity = connect();
        // Network status true is what a successful login to the camera sets.
        assertTrue(GKDevice.getInstance().getNetWorkStatus());
        TextView time = activity.findViewById(R.id.record_time);
        assertEquals(View.GONE, time.getVisibility());

        // Starting a recording shows the timer and sets the camera's record status to 1; the
        // second click below toggles it back to 0 and hides the timer.
        click(activity.findViewById(R.id.start_record));
        waitFor(() -> "开始录像".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(1, GKDevice.getInstance().getRecordStatus().__status);

        click(activity.findViewById(R.id.start_record));
        waitFor(() -> "停止录像".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, time.getVisibility());
        assertEquals(0, GKDevice.getInstance().getRecordStatus().__status);

        click(activity.findViewById(R.id.take_photo));
        waitFor(() -> "抓拍成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Remote files by type, newest first; a photo opens in the picture view and downloads into the local album. */
    @Test
    public void remotePhotosOpenAndDownloadToLocalAlbum() throws Exception {
        GKMainActivity activity = connect();
        click(activity.findViewById(R.id.remote_file));
        GKRemoteFilesActivity files = start(activity, GKRemoteFilesActivity.class);
        // Newest first: the later-named photo is entry 0 and the earlier one entry 1.
        StickyGridHeadersGridView photos = grid(files.getWindow().getDecorView(), "20261214110000.jpg", 2);
        assertEquals("20261214100000.jpg", name(photos, 1));

        // Tapping an entry opens an action dialog; Open starts the picture view on the tapped
        // index, so the pager starts at 1.
        photos.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
        GKPicScanActivity pictures = start(files, GKPicScanActivity.class);
        assertEquals("20261214100000.jpg", ((TextView) pictures.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager pager = pictures.findViewById(R.id.file_content);
        assertEquals(1, pager.getCurrentItem());
        // Both pages must be created and hold a loaded image, proving every photo was fetched, not
        // only the current one.
        waitFor(() -> pager.getChildCount() == 2
                && ((PinchImageView) pager.getChildAt(0)).getDrawable() != null
                && ((PinchImageView) pager.getChildAt(1)).getDrawable() != null);

        photos.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.download));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download keeps the remote file name inside the app's picture folder.
        File saved = new File(RccApplication.gkPicDir, "20261214110000.jpg");
        assertTrue(saved.isFile());
        // The file is removed in finally so other tests' local album counts are not thrown off by
        // it.
        try {
            click(activity.findViewById(R.id.tab_gk_album));
            grid(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_gk_album).getView(), "20261214110000.jpg", 1);
        } finally {
            saved.delete();
        }
    }

    /** A remote video plays in the player on the camera's stream until its length (2 s) is reached. */
    @Test
    public void remoteVideoPlaysToItsEnd() throws Exception {
        GKMainActivity activity = connect();
        click(activity.findViewById(R.id.remote_file));
        GKRemoteFilesActivity files = start(activity, GKRemoteFilesActivity.class);
        ((ViewPager) files.findViewById(R.id.file_content)).setCurrentItem(1);
        StickyGridHeadersGridView videos = grid(files.getWindow().getDecorView(), "20261214093000.mp4", 2);

        videos.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
        GKVideoPlayerActivity player = start(files, GKVideoPlayerActivity.class);
        assertEquals("20261214093000.mp4", ((TextView) player.findViewById(R.id.toolbar_title)).getText().toString());
        // The total time comes from the 2000 ms entry in info.properties; playback must be running
        // once it appears.
        waitFor(() -> "00:02".equals(((TextView) player.findViewById(R.id.total_time)).getText().toString()));
        assertTrue(((CheckBox) player.findViewById(R.id.play_pause)).isChecked());
        // The player closes itself at the end of the stream, showing the end toast with play time
        // equal to total time.
        waitFor(() -> player.isFinishing());
        assertEquals("播放结束", ShadowToast.getTextOfLatestToast());
        assertEquals("00:02", ((TextView) player.findViewById(R.id.play_time)).getText().toString());
    }

    /** Lock moves a video to the locked page on the camera, delete removes a photo; both lists follow. */
    @Test
    public void lockAndDeleteChangeTheCameraFiles() throws Exception {
        GKMainActivity activity = connect();
        click(activity.findViewById(R.id.remote_file));
        GKRemoteFilesActivity files = start(activity, GKRemoteFilesActivity.class);
        View root = files.getWindow().getDecorView();
        ViewPager pager = files.findViewById(R.id.file_content);
        pager.setCurrentItem(1);
        StickyGridHeadersGridView videos = grid(root, "20261214093000.mp4", 2);

        videos.performItemClick(null, 0, 0);
        // For a video not yet locked only Lock is offered.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.unlock).getVisibility());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lock));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The lock moves the file into the lock folder; the video page then shows 1 entry and the
        // locked page 2, the new one first.
        assertTrue(new File(camera, "lock/20261214093000.mp4").isFile());
        grid(root, "20261214090000.mp4", 1);
        grid(root, "20261214093000.mp4", 2);

        pager.setCurrentItem(0);
        StickyGridHeadersGridView photos = grid(root, "20261214110000.jpg", 2);
        photos.performItemClick(null, 0, 0);
        // performClick is used instead of click, because idling here would spin on the refresh
        // animation described below.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // The delete ends in the pull-to-refresh layout's auto refresh, whose scroll animation reposts
        // itself on a clock that idling never moves: run the looper one task at a time.
        long end = System.currentTimeMillis() + 10000;
        // Runs one pending task when the looper has work, otherwise sleeps 20 ms so the background
        // delete can post its result; fails once 10 s have passed.
        while (!(photos.getAdapter().getCount() == 1 && "20261214100000.jpg".equals(name(photos, 0)))) {
            assertTrue(System.currentTimeMillis() < end);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(20);
            }
        }
        assertFalse(new File(camera, "photo/20261214110000.jpg").exists());
    }

    /** Record settings read the camera's values and write a new record length that a new read returns; device settings show its firmware and format its card. */
    @Test
    public void recordAndDeviceSettings() throws Exception {
        GKMainActivity activity = connect();
        click(activity.findViewById(R.id.tab_gk_setting));
        ListView entries = activity.findViewById(R.id.gk_setting);
        entries.performItemClick(null, 0, 0);
        GKRecordSettingActivity record = start(activity, GKRecordSettingActivity.class);
        ListView rows = record.findViewById(R.id.gk_setting);
        // Row 3 is the record length; the camera's initial value shows as one minute.
        waitFor(() -> "1分钟".equals(((SettingItem) rows.getAdapter().getItem(3)).getContent()));

        rows.performItemClick(null, 3, 3);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choice index 2 is sent as time value 2, and a fresh screen shows it as the five-minute
        // label.
        choice.getListView().performItemClick(null, 2, 2);
        click(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, GKDevice.getInstance().getRecordTime().__time);
        // A new screen reads the value back from the camera rather than from the first screen's
        // state.
        GKRecordSettingActivity again = Robolectric.buildActivity(GKRecordSettingActivity.class).setup().get();
        ListView rows2 = again.findViewById(R.id.gk_setting);
        waitFor(() -> "5分钟".equals(((SettingItem) rows2.getAdapter().getItem(3)).getContent()));

        // The main activity's list is still live behind the record screen; entry 1 opens the
        // device settings.
        entries.performItemClick(null, 1, 1);
        GKDeviceSettingActivity device = start(activity, GKDeviceSettingActivity.class);
        ListView deviceRows = device.findViewById(R.id.gk_setting);
        waitFor(() -> "GK-V2.1".equals(((SettingItem) deviceRows.getAdapter().getItem(2)).getContent()));

        // Row 0 is the format action, guarded by a confirm prompt.
        deviceRows.performItemClick(null, 0, 0);
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("确定格式化SD卡？", ((TextView) prompt.findViewById(R.id.prompts_content)).getText().toString());
        click(prompt.findViewById(R.id.prompts_confirm_bt));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // Formatting empties the photo and video folders; the lock folder is not counted.
        assertEquals(0, new File(camera, "photo").list().length + new File(camera, "video").list().length);
    }

    /** The device list shows the cameras the scan found; choosing one joins its Wi-Fi and, once logged in, closes. */
    @Test
    public void deviceListConnectsTheChosenCamera() throws Exception {
        GKMainActivity activity = open();
        // Confirming the prompt is the route from the main screen to the device list.
        activity.showPromptDialog(null, "");
        activity.onConfirm();
        GKDVRDevicesActivity list = start(activity, GKDVRDevicesActivity.class);
        ListView devices = list.findViewById(R.id.gk_list);
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals("DVR_GK0001", ((ScanResult) devices.getAdapter().getItem(0)).SSID);

        devices.performItemClick(null, 0, 0);
        // A connected Wi-Fi state broadcast stands for the join completing, which the device list
        // waits for before logging in.
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
        shadowOf(Looper.getMainLooper()).idle();
        // The connected flag follows the Wi-Fi join; the list then logs in, shows the success
        // toast and finishes.
        assertTrue(GKDevice.getInstance().getIsConnected());
        waitFor(() -> list.isFinishing());
        assertTrue(ShadowToast.showedToast("连接成功"));
    }

    /** With the address setting left on the camera's own network, nothing answers: no login, the preview stays closed. */
    @Test
    public void noCameraAtTheAddressKeepsThePreviewClosed() throws Exception {
        RccApplication.getInstance().setGkCameraAddress("192.168.63.9");
        GKMainActivity activity = open();
        View preview = activity.findViewById(R.id.start_preview);
        click(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The connected flag is set by the Wi-Fi state alone, so it is true here even with nothing
        // answering at the address.
        assertTrue(GKDevice.getInstance().getIsConnected());
        // Real time is needed for the login attempt on the background side to give up; network
        // status then stays false and the preview button stays shown.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GKDevice.getInstance().getNetWorkStatus());
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    /** The local album lists the saved videos, newest first; delete removes the file from its folder. */
    @Test
    public void localAlbumDeletesASavedVideo() throws Exception {
        // Written into the cycle video folder that initFolders created in setUp.
        File older = new File(RccApplication.gkCycleVideoDir, "20261213070000.mp4");
        File newer = new File(RccApplication.gkCycleVideoDir, "20261213080000.mp4");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        try {
            GKMainActivity activity = open();
            click(activity.findViewById(R.id.tab_gk_album));
            View album = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_gk_album).getView();
            // Newest first: the later-named file is entry 0.
            StickyGridHeadersGridView videos = grid(album, newer.getName(), 2);
            assertEquals(older.getName(), name(videos, 1));

            ((ViewPager) album.findViewById(R.id.file_content)).setCurrentItem(1);
            videos.performItemClick(null, 1, 1);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
            // Opening a local video starts VitamioPlayerActivity with the file name and folder as
            // extras; the player itself is not built.
            Intent play = shadowOf(activity).getNextStartedActivity();
            assertEquals(VitamioPlayerActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(older.getName(), play.getStringExtra("fileName"));
            assertEquals(RccApplication.gkCycleVideoDir, play.getStringExtra("filePath"));

            videos.performItemClick(null, 0, 0);
            // The local delete acts at once: the file is gone right after the click and the grid
            // shrinks to the older video.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
            assertFalse(newer.exists());
            grid(album, older.getName(), 1);
        } finally {
            older.delete();
            newer.delete();
        }
    }
}
