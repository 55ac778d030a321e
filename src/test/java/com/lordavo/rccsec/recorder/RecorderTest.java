package com.lordavo.rccsec.recorder;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.recorder.manager.ControlManager;
import com.lordavo.rccsec.module.recorder.service.CommunicationService;
import app.util.FileHelper;
import com.ijkplayer.media.IjkVideoView;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.tool.WifiHelper;
import com.lordavo.rccsec.bean.SettingItem;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRDeviceSettingActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRRecordSettingActivity;
import com.lordavo.rccsec.module.gkcamera.ui.VitamioPlayerActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRRemoteFilesActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRRemotePlayerActivity;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import carservice.BackendServer;
import dvrecorder.FakeRecorder;

import static com.lordavo.rccsec.AppTestSupport.joinDeviceWifi;
import static com.lordavo.rccsec.AppTestSupport.grids;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi recorder from the DVR entry against the fake recorder. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    private BackendServer backend;
    private FakeRecorder recorder;
    private File deviceFiles;
    private String address;
    private ServiceController<CommunicationService> service;
    private ActivityController<CRMainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        deviceFiles = Files.createTempDirectory("recorder").toFile();
        write(FakeRecorder.DESCRIPTION, "{\"firmware_version\":\"V1.0\"}");
        // A loopback address of its own: the recorder's ports are fixed, other runs may use them.
        address = "127.0." + new java.util.Random().nextInt(256) + "." + (2 + new java.util.Random().nextInt(250));
        recorder = new FakeRecorder(deviceFiles, false, address);
        recorder.start();
        RccApplication.getInstance().setDeviceAddress(address);
        // Each test has a new Application: the helper must not keep the last one's WifiManager.
        java.lang.reflect.Field wifiHelper = WifiHelper.class.getDeclaredField("instance");
        wifiHelper.setAccessible(true);
        wifiHelper.set(null, null);
    }

    @After
    public void tearDown() {
        // The user leaves the recorder: CRMainActivity closes the connection, then the service ends.
        if (main != null) {
            main.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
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

    /**
     * Waits up to 30 s (the recorder's replies cross sockets and threads), moving the clock on by
     * 100 ms a round so that the screens' delayed steps run.
     */
    private static void waitAdvancing(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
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
    private CRMainActivity open() throws Exception {
        return open(0);
    }

    /** Mode 0: a "168CarDVR-" recorder on the dv12 channel; mode 1: a "wifi_camera_" one on dv16. */
    private CRMainActivity open(int mode) throws Exception {
        AppTestSupport.login();
        joinDeviceWifi(mode == 0 ? "168CarDVR-0001" : "wifi_camera_0001", true);
        main = Robolectric.buildActivity(CRMainActivity.class, dvrEntry(mode)).setup();
        return main.get();
    }

    /**
     * Home's 行车记录仪 entry (DVRActivity) for a car without 4G: storage granted, the local folders
     * made, the recorder type chosen (mode 0 RCC-24, 1 RCC-24(1080P)); the recorder screen it opens.
     */
    private static Intent dvrEntry(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putString("device_info", "{\"id\":8,\"feature\":{\"fourthGeneration\":false}}").commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DVRActivity entry = Robolectric.buildActivity(DVRActivity.class).setup().get();
        android.support.v7.app.AlertDialog types = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, mode, mode);
        click(types.getButton(AlertDialog.BUTTON_POSITIVE));
        return shadowOf(entry).getNextStartedActivity();
    }

    private CRMainActivity connect() throws Exception {
        return connect(0);
    }

    private CRMainActivity connect(int mode) throws Exception {
        CRMainActivity activity = open(mode);
        View preview = activity.findViewById(R.id.start_preview);
        click(preview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CommunicationService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CommunicationService.class, started).create().startCommand(0, 1);
        try { waitAdvancing(() -> preview.getVisibility() == View.GONE); } catch (AssertionError e) { throw new AssertionError("not connected; the recorder got " + recorder.received() + ", first use " + RccApplication.getInstance().isFirstUse(), e); }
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

    /** Record, a snapshot while recording (stop, photo, record again), stop. */
    @Test
    public void recordsSnapshotsAndStops() throws Exception {
        CRMainActivity activity = connect();
        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        TextView time = activity.findViewById(R.id.record_time);

        click(activity.findViewById(R.id.start_record));
        waitFor(() -> recorder.isRecording() && "1".equals(CommunicationService.getInstance().getState("0027")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", time.getText().toString());

        click(activity.findViewById(R.id.take_photo));
        // Recording again: the timer shows.
        waitAdvancing(() -> "抓怕成功".equals(ShadowToast.getTextOfLatestToast()) && recorder.isRecording()
                && time.getVisibility() == View.VISIBLE);
        assertTrue(recorder.received().indexOf("1|0015|S|1") < recorder.received().indexOf("1|0013|S|1"));

        click(activity.findViewById(R.id.start_record));
        waitFor(() -> !recorder.isRecording() && "0".equals(CommunicationService.getInstance().getState("0027")));
    }

    /** Until the recorder's commands have stopped coming. */
    private void settle() throws Exception {
        AppTestSupport.settle(() -> recorder.received().size());
    }

    /** A photo while not recording, then a recording started and stopped: the stop takes no second photo. */
    @Test
    public void stoppingRecordTakesNoPhoto() throws Exception {
        CRMainActivity activity = connect();
        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.take_photo));
        waitFor(() -> recorder.got("0013"));
        click(activity.findViewById(R.id.start_record));
        waitFor(() -> recorder.isRecording() && "1".equals(CommunicationService.getInstance().getState("0027")));
        click(activity.findViewById(R.id.start_record));
        waitFor(() -> !recorder.isRecording() && "0".equals(CommunicationService.getInstance().getState("0027")));
        settle();
        assertEquals(1, Collections.frequency(recorder.received(), "1|0013|S|1"));
    }

    private static StickyGridHeadersGridView count(List<StickyGridHeadersGridView> grids, int n) {
        for (StickyGridHeadersGridView g : grids) {
            if (g.getAdapter().getCount() == n) {
                return g;
            }
        }
        return null;
    }

    /** Remote files: the recorder's video list (two videos, one locked) by page; a video opens in the remote player. */
    @Test
    public void browsesRemoteFilesAndOpensOne() throws Exception {
        write(FakeRecorder.VIDEO_LIST, "mnt/sdcard/DCIM/1/VID_0001.MOV,20261214080000,60,0,0\n"
                + "mnt/sdcard/DCIM/1/VID_0002.MOV,20261214081000,120,0,0\n"
                + "mnt/sdcard/DCIM/1/EME_0003.MOV,20261214082000,30,1,1\n");
        CRMainActivity activity = connect();
        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.remote_file));
        Intent next = shadowOf(activity).getNextStartedActivity();
        CRRemoteFilesActivity files = Robolectric.buildActivity(CRRemoteFilesActivity.class, next).setup().get();
        List<StickyGridHeadersGridView> pages = new ArrayList<>();
        grids(files.getWindow().getDecorView(), pages);
        assertEquals(3, pages.size());
        // The pager holds its page views in no fixed order: a page is told by what it shows.
        waitFor(() -> count(pages, 2) != null && count(pages, 1) != null);
        StickyGridHeadersGridView videos = count(pages, 2);
        assertEquals("VID_0001.MOV", ((FileInfo) videos.getAdapter().getItem(0)).getName());
        assertEquals("EME_0003.MOV", ((FileInfo) count(pages, 1).getAdapter().getItem(0)).getName());

        ((ViewPager) files.findViewById(R.id.file_content)).setCurrentItem(1);
        videos.performItemClick(null, 1, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(CRRemotePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("VID_0002.MOV", ((FileInfo) play.getSerializableExtra("video_info")).getName());
    }

    /** A video line with a duration that is no number is left out; the other videos still list. */
    @Test
    public void remoteListSkipsBadLine() throws Exception {
        write(FakeRecorder.VIDEO_LIST, "mnt/sdcard/DCIM/1/VID_0001.MOV,20261214080000,60,0,0\n"
                + "mnt/sdcard/DCIM/1/VID_0002.MOV,20261214081000,6x,0,0\n"
                + "mnt/sdcard/DCIM/1/VID_0003.MOV,20261214082000,120,0,0\n");
        CRMainActivity activity = connect();
        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.remote_file));
        CRRemoteFilesActivity files = Robolectric.buildActivity(CRRemoteFilesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<StickyGridHeadersGridView> pages = new ArrayList<>();
        grids(files.getWindow().getDecorView(), pages);
        waitFor(() -> count(pages, 2) != null);
        assertEquals("VID_0003.MOV", ((FileInfo) count(pages, 2).getAdapter().getItem(1)).getName());
    }

    /**
     * Local album: the recordings saved on the phone after a first visit to the DVR entry, newest
     * first, on the third visit; one opens in the player.
     */
    @Test
    public void localAlbumListsAndPlaysSavedVideos() throws Exception {
        dvrEntry(0);
        File dir = new File(RccApplication.cycleVideoDir);
        File older = new File(dir, "20261213090000.mp4");
        File newer = new File(dir, "20261214090000.mp4");
        Files.write(older.toPath(), new byte[]{1});
        Files.write(newer.toPath(), new byte[]{2});
        try {
            dvrEntry(0);
            CRMainActivity activity = open();
            click(activity.findViewById(R.id.tab_cr_album));
            List<StickyGridHeadersGridView> pages = new ArrayList<>();
            grids(activity.getWindow().getDecorView(), pages);
            StickyGridHeadersGridView videos = count(pages, 2);
            assertEquals(newer.getName(), ((FileInfo) videos.getAdapter().getItem(0)).getName());
            assertEquals(older.getName(), ((FileInfo) videos.getAdapter().getItem(1)).getName());

            ((ViewPager) activity.findViewById(R.id.file_content)).setCurrentItem(1);
            videos.performItemClick(null, 1, 1);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
            Intent play = shadowOf(activity).getNextStartedActivity();
            VitamioPlayerActivity player = Robolectric.buildActivity(VitamioPlayerActivity.class, play).setup().get();
            IjkVideoView view = player.findViewById(R.id.video_view);
            assertEquals(older.getAbsolutePath(), view.getVideoURI().getPath());
        } finally {
            older.delete();
            newer.delete();
        }
    }

    /** The settings tab's record settings (row 0) or device settings (row 1): their rows. */
    private ListView settings(CRMainActivity activity, int row) {
        click(activity.findViewById(R.id.tab_cr_setting));
        ((ListView) activity.findViewById(R.id.gk_setting)).performItemClick(null, row, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Class<? extends android.app.Activity> screen = row == 0 ? CRRecordSettingActivity.class : CRDeviceSettingActivity.class;
        ListView rows = Robolectric.buildActivity(screen, next).setup().get().findViewById(R.id.gk_setting);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /**
     * Settings: the record settings show what the recorder reports and send a new resolution; the
     * device settings show the firmware of the run's dev_desc.txt and format the SD card.
     */
    @Test
    public void recordAndDeviceSettings() throws Exception {
        CRMainActivity activity = connect();
        ListView rows = settings(activity, 0);
        waitFor(() -> "3分钟".equals(((SettingItem) rows.getAdapter().getItem(2)).getContent())
                && "高清".equals(((SettingItem) rows.getAdapter().getItem(1)).getContent()));
        rows.performItemClick(null, 1, 1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.getListView().performItemClick(null, 1, 1);
        click(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "标清".equals(((SettingItem) rows.getAdapter().getItem(1)).getContent()));
        assertEquals("1", recorder.setting("2000"));

        ListView items = settings(activity, 1);
        waitFor(() -> "V1.0".equals(((SettingItem) items.getAdapter().getItem(2)).getContent()));
        items.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.prompts_confirm_bt));
        waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorder.got("0010", "1"));
    }

    private boolean dv16Asked(String topic) {
        for (String line : recorder.received()) {
            if (line.contains("\"" + topic + "\"")) {
                return true;
            }
        }
        return false;
    }

    private void useDv16Recorder() throws Exception {
        recorder.stop();
        recorder = new FakeRecorder(deviceFiles, true, address);
        recorder.start();
    }

    /** A dv16 recorder: leaving its device settings resets nothing; disconnecting leaves it unconnected. */
    @Test
    public void dv16LeaveSettingsAndDisconnect() throws Exception {
        useDv16Recorder();
        CRMainActivity activity = connect(1);
        click(activity.findViewById(R.id.tab_cr_setting));
        ((ListView) activity.findViewById(R.id.gk_setting)).performItemClick(null, 1, 1);
        Robolectric.buildActivity(CRDeviceSettingActivity.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop();
        waitFor(() -> dv16Asked("VIDEO_CTRL"));
        settle();
        assertFalse(dv16Asked("SYSTEM_DEFAULT"));

        ControlManager.getInstance().disconnect();
        settle();
        assertEquals(0, RccApplication.getInstance().getConnectState());
    }

    /** A dv16 recorder: the live stream goes to the player; a snapshot is taken. */
    @Test
    public void dv16PreviewAndSnapshot() throws Exception {
        useDv16Recorder();
        CRMainActivity activity = connect(1);
        IjkVideoView player = activity.findViewById(R.id.video_view);
        waitAdvancing(player::isPlaying);
        assertEquals("tcp://127.0.0.1:6789", player.getVideoURI().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.start_record).getVisibility());

        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.take_photo));
        waitFor(() -> "抓拍成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dv16Asked("PHOTO_CTRL"));
    }

    private static List<Boolean> switches(ListView rows) {
        List<Boolean> on = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            on.add(((SettingItem) rows.getAdapter().getItem(i)).isSwitchStatus());
        }
        return on;
    }

    /**
     * A dv16 recorder's settings: the firmware of its dev_desc.txt; the record switches as it holds
     * them (parking monitor, time watermark, boot sound, record sound) and, reopened, as it accepted.
     */
    @Test
    public void dv16RecordAndDeviceSettings() throws Exception {
        write(FakeRecorder.SETTINGS, "{\"topic\":\"VIDEO_PAR_CAR\",\"params\":{\"par\":\"1\"}}\n"
                + "{\"topic\":\"VIDEO_DATE\",\"params\":{\"dat\":\"0\"}}\n{\"topic\":\"BOARD_VOICE\",\"params\":{\"bvo\":\"1\"}}\n"
                + "{\"topic\":\"VIDEO_MIC\",\"params\":{\"mic\":\"0\"}}\n{\"topic\":\"VIDEO_LOOP\",\"params\":{\"loop\":\"5\"}}\n");
        useDv16Recorder();
        CRMainActivity activity = connect(1);
        RccApplication app = RccApplication.getInstance();
        // Both come after access: the description over HTTP, the settings as notices.
        waitFor(() -> app.getDeviceDesc().getFirmware_version() != null && app.getDeviceSettingInfo().getVideoLoop() == 5);
        assertEquals("V1.0", ((SettingItem) settings(activity, 1).getAdapter().getItem(2)).getContent());

        ListView rows = settings(activity, 0);
        assertEquals(Arrays.asList(true, false, true, false), switches(rows));
        // Its rows are switches alone: a tap on one opens no dv12 setting dialog.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        rows.performItemClick(null, 1, 1);
        assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());
        click(rows.getChildAt(3).findViewById(R.id.setting_switch));
        waitFor(app.getDeviceSettingInfo()::isVideoMic);
        assertEquals(Arrays.asList(true, false, true, true), switches(settings(activity, 0)));
    }

    /** A dv16 recorder with two photos and a video, and its remote files screen. */
    private CRRemoteFilesActivity dv16RemoteFiles(List<StickyGridHeadersGridView> pages) throws Exception {
        useDv16Recorder();
        write(FakeRecorder.MEDIA_LIST, "{\"file_list\":["
                + "{\"name\":\"PIC_0001.JPG\",\"path\":\"mnt/sdcard/DCIM/RMedia/PIC_0001.JPG\",\"create_time\":\"20261214080000\",\"video\":false,\"type\":2},"
                + "{\"name\":\"PIC_0002.JPG\",\"path\":\"mnt/sdcard/DCIM/RMedia/PIC_0002.JPG\",\"create_time\":\"20261214090000\",\"video\":false,\"type\":2},"
                + "{\"name\":\"VID_0003.MOV\",\"path\":\"mnt/sdcard/DCIM/RMedia/VID_0003.MOV\",\"create_time\":\"20261214100000\",\"duration\":60,\"video\":true,\"type\":1}]}");
        write("mnt/sdcard/DCIM/RMedia/PIC_0001.JPG", "first photo");
        write("mnt/sdcard/DCIM/RMedia/PIC_0002.JPG", "second photo");
        CRMainActivity activity = connect(1);
        waitAdvancing(() -> "1".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.remote_file));
        CRRemoteFilesActivity files = Robolectric.buildActivity(CRRemoteFilesActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        grids(files.getWindow().getDecorView(), pages);
        // The media list task waits 200 ms on its own looper before it fetches the list: the
        // clock moves on while waiting.
        waitAdvancing(() -> count(pages, 2) != null);
        return files;
    }

    /** A dv16 recorder: its photos listed from the media list, one downloaded over HTTP. */
    @Test
    public void downloadsRemotePhoto() throws Exception {
        List<StickyGridHeadersGridView> pages = new ArrayList<>();
        dv16RemoteFiles(pages);
        StickyGridHeadersGridView photos = count(pages, 2);
        FileInfo newest = (FileInfo) photos.getAdapter().getItem(0);
        assertEquals("PIC_0002.JPG", newest.getName());

        photos.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.download));
        // Saved under its creation time.
        File saved = new File(FileHelper.buildPath("RccCamera/168Car1080", "Pic", null, null), "20261214090000.jpg");
        try {
            waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("second photo", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            saved.delete();
        }
    }

    /** Without a recorder in the scan nothing connects; without an SD card nothing records. */
    @Test
    public void noRecorderOrNoSdCard() throws Exception {
        CRMainActivity activity = open();
        joinDeviceWifi("HOME-WIFI", false);
        click(activity.findViewById(R.id.start_preview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("未找到设备", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        main.pause().stop().destroy();
        main = null;

        recorder.setSdCard("0");
        activity = connect();
        waitAdvancing(() -> "0".equals(RccApplication.getInstance().getSdCardState()));
        click(activity.findViewById(R.id.start_record));
        assertEquals("设备未插入SD卡", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.got("0014"));
    }

    /** A dv16 recorder's video page (no covers on the device) and a video opened for playback. */
    @Test
    public void playsRemoteVideo() throws Exception {
        List<StickyGridHeadersGridView> pages = new ArrayList<>();
        CRRemoteFilesActivity files = dv16RemoteFiles(pages);
        ((ViewPager) files.findViewById(R.id.file_content)).setCurrentItem(1);
        waitFor(() -> count(pages, 1) != null);
        StickyGridHeadersGridView videos = count(pages, 1);
        assertEquals("VID_0003.MOV", ((FileInfo) videos.getAdapter().getItem(0)).getName());

        videos.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.open));
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(VitamioPlayerActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(VitamioPlayerActivity.class, play).setup();
        waitFor(() -> dv16Asked("TIME_AXIS_PLAY"));
        assertTrue(recorder.received().toString().replace("\\/", "/").contains("mnt/sdcard/DCIM/RMedia/VID_0003.MOV"));
    }
}
