/*
 * Exercises the safe guard screen's tabs (real-time track, replay with playback and delete, car
 * hide plan, electric fence) under Robolectric against a local backend whose GetDeviceGps reply
 * gives a car position. Tests open the screen through RealTimeCarStatusTest.open, switch tabs by
 * checking a bottom radio button, and reach each tab's views through its fragment. Location and
 * reverse-geocode results are pushed into the fragment's own client objects, read by name with
 * AppTestSupport.field. Dialogs are driven through ShadowDialog, and the main looper is idled
 * after each step so posted work runs before the next assertion.
 */
package com.lordavo.rccsec.mycar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.mycar.ui.ReplayTrackActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.field;
import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Safe guard (real-time track, replay list, delete, playback, car hide plan, electric fence). */
@RunWith(RobolectricTestRunner.class)
public class SafeGuardTest {

    /**
     * Started in setUp, stopped in tearDown; tests read the last request per path from it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Fine location is granted up front, so the screens find the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service plan is paid: the stand-in answers GetDeviceGps with status 1 and a position.
        reply("/ws/v500/GetDeviceGps", "{\"status\":1,\"deviceGps\":{\"lastTrackLat\":22.54,\"lastTrackLon\":114.05,"
                + "\"lastTrackSpeed\":36,\"lastTrackDirection\":90,\"lastTrackDate\":\"2026-12-14 08:00:00\","
                + "\"lastBaseStationLat\":22.5,\"lastBaseStationLon\":114.0,\"lastBaseStationRange\":500,"
                + "\"lastBaseStationDate\":\"2026-12-14 07:00:00\"}}");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Idles after stopping the backend so work still queued on the main looper runs before the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment fragment(Activity activity, int id) {
        // Looks up the fragment in the given container id; the cast needs the activity to be a
        // FragmentActivity.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
    }

    private static void tab(Activity activity, int id) {
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.bottom_title)).findViewById(id)).setChecked(true);
        // Idles so the tab's fragment change is applied before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmPrompt() {
        // Needs the latest dialog to use the prompt layout, otherwise findViewById finds no
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompts_confirm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back out of the dialog on top, as the back key does. */
    private static void cancelDialog() {
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps overlays of one class in map order, so marker and polyline checks ignore other overlay
     * kinds.
     */
    private static List<Overlay> overlays(BaiduMap map, Class<?> type) {
        List<Overlay> list = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (type.isInstance(o)) {
                list.add(o);
            }
        }
        return list;
    }

    @Test
    public void realTimeTrackShowsTheCarAndItsAddress() throws Exception {
        Activity activity = RealTimeCarStatusTest.open(SafeGuardActivity.class);
        Fragment track = fragment(activity, R.id.fragment_safe_guard_tracking);
        BaiduMap map = ((MapView) track.getView().findViewById(R.id.map_view)).getMap();

        // The phone's position (22.53) differs from the car's (22.54), so the marker checked below
        // is shown to come from GetDeviceGps, not from this location.
        BDLocation me = new BDLocation();
        me.setLatitude(22.53);
        me.setLongitude(114.06);
        ((LocationClient) field(track, "locationClient")).deliverLocation(me);
        // One second of clock lets the steps delayed after the location run before polling for the
        // marker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !overlays(map, Marker.class).isEmpty());
        Marker car = (Marker) overlays(map, Marker.class).get(0);
        assertEquals(22.54, car.getPosition().latitude, 1e-6);
        // The reply's GPS time is expected as yyyy/MM/dd HH:mm, with the seconds dropped.
        assertEquals("2026/12/14 08:00", ((TextView) track.getView().findViewById(R.id.tracking_gps_time)).getText().toString());

        ReverseGeoCodeResult address = new ReverseGeoCodeResult();
        address.setAddress("深圳市福田区");
        address.setSematicDescription("市民中心附近");
        address.setLocation(new LatLng(22.54, 114.05));
        ((GeoCoder) field(track, "geoCoder")).getOnGetGeoCodeResultListener().onGetReverseGeoCodeResult(address);
        assertNotNull(map.getInfoWindow());
        assertEquals(114.05, map.getInfoWindow().getPosition().longitude, 1e-6);
    }

    @Test
    public void replayListPlaybackAndDelete() throws Exception {
        // Today's midnight in epoch seconds, got by formatting today's date and parsing it back;
        // the three points sit 3600, 3660 and 3720 seconds after it.
        long day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())).getTime() / 1000;
        reply("/ws/v500/GpsHistory", "{\"status\":1,\"gpsList\":["
                + "{\"create_at\":" + (day + 3600) + ",\"x\":114.00,\"y\":22.50,\"speed\":30,\"direction\":0},"
                + "{\"create_at\":" + (day + 3660) + ",\"x\":114.01,\"y\":22.51,\"speed\":45,\"direction\":90},"
                + "{\"create_at\":" + (day + 3720) + ",\"x\":114.02,\"y\":22.52,\"speed\":50,\"direction\":180}]}");
        reply("/ws/v200/DelGpsHistory", "{\"status\":1,\"msg\":\"删除成功\"}");
        Activity activity = RealTimeCarStatusTest.open(SafeGuardActivity.class);
        tab(activity, R.id.safe_guard_replay);
        View replay = fragment(activity, R.id.fragment_safe_guard_replay).getView();

        replay.findViewById(R.id.toolbar_right_button).performClick();
        Intent next = nextStarted(activity);
        BackendServer.Request query = backend.last("/ws/v500/GpsHistory");
        assertEquals(String.valueOf(day), query.param("start_gps_info_at"));
        // The query ends at 23:59 of the same day: day + 23*3600 + 59*60, that is day + 86340
        // seconds.
        assertEquals(String.valueOf(day + 23 * 3600 + 59 * 60), query.param("end_gps_info_at"));

        assertEquals(ReplayTrackActivity.class.getName(), next.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(ReplayTrackActivity.class, next).setup().get();
        BaiduMap map = ((MapView) player.findViewById(R.id.map_view)).getMap();
        // All three points of the reply form one polyline.
        assertEquals(3, ((Polyline) overlays(map, Polyline.class).get(0)).getPoints().size());
        player.findViewById(R.id.play_pause).performClick();
        // After 10 ms of playback the second point shows, with speed 45 and the label for
        // direction 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("45.0km/h", ((TextView) player.findViewById(R.id.car_speed)).getText().toString());
        assertEquals("方向：东", ((TextView) player.findViewById(R.id.car_direction)).getText().toString());
        // Two more seconds run playback past the last point, after which the play/pause checkbox
        // is expected unchecked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(((CheckBox) player.findViewById(R.id.play_pause)).isChecked());

        // The three speeds chosen in order within three seconds turn the button into delete.
        RadioGroup speeds = replay.findViewById(R.id.replay_speed);
        // The first three children are checked in index order without the clock moving, so the
        // whole sequence falls inside the time window.
        for (int i = 0; i < 3; i++) {
            ((RadioButton) speeds.getChildAt(i)).setChecked(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Button button = replay.findViewById(R.id.toolbar_right_button);
        assertEquals("删除", button.getText().toString());
        // The delete click opens a prompt; once it is confirmed the request is sent off the main
        // thread, hence the wait.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmPrompt();
        waitFor(() -> backend.last("/ws/v200/DelGpsHistory") != null);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Delete sends minute-precision date strings covering the day, not the epoch seconds of
        // the replay query.
        assertEquals(today + " 00:00", backend.last("/ws/v200/DelGpsHistory").param("beginDate"));
        assertEquals(today + " 23:59", backend.last("/ws/v200/DelGpsHistory").param("endDate"));
    }

    @Test
    public void carHidePlanAndElectricFenceSetAndCancel() throws Exception {
        // The plan id 42 in this reply is stored by the screen and later sent to CancelHidePlan;
        // fence status 0 starts the fence switch off.
        reply("/ws/v200/AddHidePlan", "{\"status\":1,\"id\":42}");
        reply("/ws/v200/FenceStatus", "{\"status\":1,\"defense_status\":0}");
        Activity activity = RealTimeCarStatusTest.open(SafeGuardActivity.class);

        tab(activity, R.id.safe_guard_hide);
        CheckBox hide = fragment(activity, R.id.fragment_safe_guard_hide).getView().findViewById(R.id.common_switch);
        hide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmPrompt();
        // The plan counts as set once id 42 is saved in car_hide_state; the second click then
        // cancels that plan.
        waitFor(() -> activity.getSharedPreferences("car_hide_state", Context.MODE_PRIVATE).getInt("id13800000000", -1) == 42);
        hide.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmPrompt();
        waitFor(() -> backend.last("/ws/v200/CancelHidePlan") != null);
        assertEquals("42", backend.last("/ws/v200/CancelHidePlan").param("id"));

        tab(activity, R.id.safe_guard_fence);
        CheckBox fence = fragment(activity, R.id.fragment_safe_guard_fence).getView().findViewById(R.id.common_switch);
        // Waits for the status request, then idles so its reply is applied before the switch is
        // read.
        waitFor(() -> backend.last("/ws/v200/FenceStatus") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fence.isChecked());
        // Backing out of the radius dialog, or of the prompt after it, leaves the switch off.
        fence.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the radius dialog must leave the switch off.
        cancelDialog();
        assertFalse(fence.isChecked());
        fence.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cancelDialog();
        assertFalse(fence.isChecked());
        fence.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog radius = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the radius list is picked; the request's radius is expected to be 500.
        radius.getListView().performItemClick(null, 1, 1);
        radius.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmPrompt();
        waitFor(() -> backend.last("/ws/v200/IssueFence") != null);
        assertEquals("500", backend.last("/ws/v200/IssueFence").param("radius"));

        // A click while the fence is set asks to cancel it; after CancelFence is sent the switch
        // is expected off.
        fence.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmPrompt();
        waitFor(() -> backend.last("/ws/v200/CancelFence") != null);
        assertFalse(fence.isChecked());
    }

    @Test
    public void anExpiredPlanShowsTheRechargeDialogInsteadOfTheReplay() throws Exception {
        // Two points are available, so only the recharge flag can keep the replay from opening.
        reply("/ws/v500/GpsHistory", "{\"status\":1,\"gpsList\":[{\"create_at\":1765670400,\"x\":114.0,\"y\":22.5},"
                + "{\"create_at\":1765670460,\"x\":114.01,\"y\":22.51}]}");
        Activity activity = RealTimeCarStatusTest.open(SafeGuardActivity.class);
        // What the home page stores when GetDeviceGps answers 301.
        activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("needServiceRecharge", true).commit();
        tab(activity, R.id.safe_guard_replay);
        View replay = fragment(activity, R.id.fragment_safe_guard_replay).getView();
        replay.findViewById(R.id.toolbar_right_button).performClick();
        String recharge = activity.getString(R.string.service_recharge_msg);
        // Null checks cover the time before any dialog exists or when the latest one lacks
        // prompts_content; it must be showing with the recharge message.
        waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView content = shown == null ? null : (TextView) shown.findViewById(R.id.prompts_content);
            return content != null && shown.isShowing() && recharge.equals(content.getText().toString());
        });
        Intent started;
        // Drains every recorded started intent and fails if any targets ReplayTrackActivity; an
        // intent without a component compares as null and passes.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), ReplayTrackActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }
}
