/*
 * Drives the driving behaviour screens under Robolectric against a local backend that is started
 * for each test. setUp sets canned replies for the day report, the month report and the alarm list
 * before any screen opens. Each test logs in through AppTestSupport, builds the activity and polls
 * with waitFor until a reply shows in the views. It then reads the backend's last request for a
 * path to check what the screen sent. The main test follows the chain by started intents, building
 * each next activity by hand from the intent the previous one started.
 */
package com.lordavo.rccsec.application;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.application.ui.AlarmLocationActivity;
import com.lordavo.rccsec.module.application.ui.CameraAlarmActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorNewActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorOverSpeedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.runFrames;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driving behaviour day and month reports; the over-speed report; alarm location; camera alarm. */
@RunWith(RobolectricTestRunner.class)
public class DrivingBehaviorTest {

    /**
     * Started in setUp and stopped in tearDown; tests read the last request per path from it.
     */
    private BackendServer backend;

    /**
     * Only total points, distance and over-speed count vary between replies; speed-up is always 3
     * and sharp turns 5, which the new-report test reads back.
     */
    private static String report(int points, float distance, int overSpeed) {
        return "{\"status\":1,\"distance\":" + distance + ",\"take_time\":5400,\"speed\":42.26,\"speed_deduction\":1,"
                + "\"overspeed_times\":" + overSpeed + ",\"overspeed_deduction\":2,\"speed_up_times\":3,"
                + "\"speed_up_deduction\":1,\"speed_down_times\":4,\"speed_down_deduction\":1,\"speed_round_times\":5,"
                + "\"speed_round_deduction\":1,\"speed_max\":118.9,\"speed_max_deduction\":1,\"total_points\":" + points + "}";
    }

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Day and month differ in points (88 against 91), so waiting on the score text tells which
        // reply has been applied.
        reply("/ws/v200/GetDrivingBehaviorReportDay", report(88, 63.47f, 2));
        reply("/ws/v200/GetDrivingBehaviorReportMonth", report(91, 1520.5f, 7));
        // Both alarms are type 9; the first has no attachmentList and the second has one image,
        // which decides map or camera screen in the main test.
        reply("/ws/v500/GetAlarmsByType", "{\"status\":1,\"lists\":["
                + "{\"id\":11,\"type\":9,\"alarmDate\":\"2026-12-14 08:10:00\",\"lat\":31.2304,\"lon\":121.4737,\"speed\":96.5},"
                + "{\"id\":12,\"type\":9,\"alarmDate\":\"2026-12-14 09:20:00\",\"lat\":31.2400,\"lon\":121.4800,\"speed\":104,"
                + "\"attachmentList\":[{\"channelNo\":1,\"mediaType\":\"image\",\"mediaFileUrl\":\"http://127.0.0.1:1/a.jpg\"}]}]}");
    }

    @After
    public void tearDown() {
        // No idle() here: the report's pull-to-refresh animation would run for ever without time passing.
        backend.stop();
    }

    @Test
    public void reportsOpenTheOverSpeedListAndItsMapAndCameraScreens() throws Exception {
        Intent home = AppTestSupport.login();
        DrivingBehaviorActivity report = Robolectric.buildActivity(DrivingBehaviorActivity.class, home).setup().get();
        TextView score = report.findViewById(R.id.ubi_report_score);
        waitFor(() -> "88".equals(score.getText().toString()));
        // The date parameter is today's yyyyMMdd, taken from the clock at run time.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
                backend.last("/ws/v200/GetDrivingBehaviorReportDay").param("date"));
        // Distance 63.47 is expected as 63.4, so one decimal is kept without rounding up;
        // take_time 5400 shown as 1.5 is 5400 / 3600 hours.
        assertEquals("63.4", ((TextView) report.findViewById(R.id.ubi_report_mil)).getText().toString());
        assertEquals("1.5", ((TextView) report.findViewById(R.id.ubi_report_time)).getText().toString());

        ((RadioButton) report.findViewById(R.id.rb_month_report)).setChecked(true);
        waitFor(() -> "91".equals(score.getText().toString()));
        assertEquals(new SimpleDateFormat("yyyyMM").format(new Date()),
                backend.last("/ws/v200/GetDrivingBehaviorReportMonth").param("date"));
        // 7 is the month reply's overspeed_times, which shows the day's 2 has been replaced.
        assertEquals("7", ((TextView) report.findViewById(R.id.ubi_report_overspeed)).getText().toString());

        // The over-speed row opens the month's over-speed report (type 9).
        ((LinearLayout) report.findViewById(R.id.ll_overspeed)).performClick();
        // Idling lets the click's posted work run so the started intent is recorded; Robolectric
        // does not launch it, so it is built by hand next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent listIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(DrivingBehaviorOverSpeedActivity.class.getName(), listIntent.getComponent().getClassName());
        DrivingBehaviorOverSpeedActivity overSpeed = Robolectric.buildActivity(DrivingBehaviorOverSpeedActivity.class, listIntent).setup().get();
        // The list loads through the pull-to-refresh's own auto refresh, 200 ms after opening.
        ListView list = overSpeed.findViewById(R.id.list_overspeed);
        // Waits for both alarms to be listed and for the main looper to have nothing left queued.
        runFrames(() -> list.getAdapter().getCount() == 2 && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals("9", backend.last("/ws/v500/GetAlarmsByType").param("type"));

        // A record without pictures opens its place on the map; one with pictures opens the camera alarm.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent locationIntent = shadowOf(overSpeed).getNextStartedActivity();
        assertEquals(AlarmLocationActivity.class.getName(), locationIntent.getComponent().getClassName());
        AlarmLocationActivity location = Robolectric.buildActivity(AlarmLocationActivity.class, locationIntent).setup().get();
        MapView map = location.findViewById(R.id.map_view);
        // Overlay 0 is taken as the alarm marker; its latitude is the first alarm's.
        Marker marker = (Marker) map.getMap().getOverlays().get(0);
        assertEquals(31.2304, marker.getPosition().latitude, 1e-6);

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent cameraIntent = shadowOf(overSpeed).getNextStartedActivity();
        assertEquals(CameraAlarmActivity.class.getName(), cameraIntent.getComponent().getClassName());
        CameraAlarmActivity camera = Robolectric.buildActivity(CameraAlarmActivity.class, cameraIntent).setup().get();
        // All visible texts of the camera screen are joined, so the expected label is searched
        // anywhere and the whole text becomes the failure message.
        String texts = visibleTexts(camera.getWindow().getDecorView());
        assertTrue(texts, texts.contains("前摄"));
    }

    @Test
    public void theNewReportShowsEachCountOfItsOwn() throws Exception {
        AppTestSupport.login();
        // Built without the login intent; over_speed showing 2 and not 7 means this screen uses
        // the day reply.
        DrivingBehaviorNewActivity report = Robolectric.buildActivity(DrivingBehaviorNewActivity.class).setup().get();
        TextView speedUp = report.findViewById(R.id.speed_up);
        waitFor(() -> "3次".equals(speedUp.getText().toString()));
        assertEquals("5次", ((TextView) report.findViewById(R.id.sharp_turn)).getText().toString());
        assertEquals("2次", ((TextView) report.findViewById(R.id.over_speed)).getText().toString());
    }

    @Test
    public void aFailedReportHidesTheLoadingDialog() throws Exception {
        // Replaces setUp's day reply with status 0 before the screen opens, so the first load
        // fails.
        reply("/ws/v200/GetDrivingBehaviorReportDay", "{\"status\":0}");
        Robolectric.buildActivity(DrivingBehaviorActivity.class, AppTestSupport.login()).setup();
        // Waiting for the request first ties the dialog check to the failed reply having been
        // sent.
        waitFor(() -> backend.last("/ws/v200/GetDrivingBehaviorReportDay") != null);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
