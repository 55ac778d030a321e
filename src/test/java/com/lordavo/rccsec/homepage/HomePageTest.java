/*
 * Robolectric tests of HomeActivity and its home-page fragment after login, run against a stubbed
 * backend. setUp fixes the phone's ANDROID_ID, grants fine location, enables Bluetooth and stubs
 * the GPS, OBD and maintenance replies. Each test picks the user info, opens Home through
 * openHome, waits for requests and settles the backend, then feeds a location fix and checks the
 * map markers, OBD readings, the maintenance countdown, the stored preferences or the cloud-key
 * buttons. The static helpers openHome, locate, closeHomes, opened and prefs are also used by
 * ShortcutTest. Every Home opened is added to opened and stopped in tearDown.
 */
package com.lordavo.rccsec.homepage;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.module.homepage.ui.HomePageFragment;
import com.lordavo.rccsec.module.login.ui.HomeActivity;
import com.lordavo.rccsec.widget.customview.RoundPercentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.settle;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home reports the push token and loads the store info; the home page: car state and car control. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Written as the phone's ANDROID_ID in setUp; the cloud-key test expects this value as the
     * mobileId of every car command.
     */
    static final String MOBILE_ID = "phone-0001";

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, MOBILE_ID);
        // Enables the shadow of the adapter BluetoothHelper holds; tearDown closes the same helper
        // instance.
        shadowOf(BluetoothHelper.getInstance(app).getAdapter()).setEnabled(true);
        // GpsTrack places the car at y 22.54 and x 114.05, which is the first marker the map test
        // expects.
        reply("/ws/v500/GpsTrack", "{\"status\":1,\"x\":114.05,\"y\":22.54,\"last_gps_info_at\":1765700000}");
        reply("/ws/v500/GetDeviceGps", "{\"status\":1,\"deviceGps\":{\"lastTrackLat\":22.54,\"lastTrackLon\":114.05}}");
        reply("/ws/v200/ObdInfo", "{\"status\":1,\"battery_voltage\":12.5,\"engine_water_temperature\":88,"
                + "\"speed\":120,\"engine_revs\":3000,\"cur_mileage\":13200}");
        // Maintenance due comes to 10000 + 5000 - 13200 = 1800 km, the figure the map test waits
        // for.
        reply("/ws/v200/RemindService", "{\"status\":1,\"cur_mileage\":13200,\"last_maintain_mileage\":10000,"
                + "\"maintain_mileage_interval\":5000}");
    }

    @After
    public void tearDown() throws Exception {
        // Lets backend calls still running finish before the screens are stopped and the server
        // shut down, so none of them reaches a stopped server.
        settle(backend);
        closeHomes();
        BluetoothHelper.getInstance(app).close();
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stubs GetUserInfo for the sample user; cloudKey sets the device's cloud-key feature, which
     * decides whether the home page shows OBD data or the key controls.
     */
    static void userInfo(boolean cloudKey) throws Exception {
        reply("/ws/v500/GetUserInfo", "{\"status\":1,\"user\":{\"id\":3,\"phone\":\"13800000000\",\"hasSecurityPwd\":true},"
                + "\"device\":{\"id\":7,\"serialNumber\":\"RC5600001234\",\"deviceType\":2,\"deviceModel\":1,"
                + "\"feature\":{\"cloudKey\":" + cloudKey + ",\"maintainConfig\":true}},"
                + "\"store\":{\"name\":\"示例汽车服务店\",\"telHelp\":\"4000000001\"},\"carInfo\":{\"license\":\"粤A12345\"}}");
    }

    /** The Home screens a test opened: stopped after it, so that none keeps its EventBus registration. */
    static final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    /**
     * Pauses and stops every recorded Home and then empties the list, because the list is static
     * and so outlives one test and is shared with ShortcutTest.
     */
    static void closeHomes() {
        for (ActivityController<HomeActivity> home : opened) {
            home.pause().stop();
        }
        opened.clear();
    }

    /** After the sample user's login, HomeActivity as the login screen opens it; its home-page tab. */
    static HomePageFragment openHome() throws Exception {
        // Depends on GetUserInfo already being stubbed, since Home asks for it when it starts.
        Intent home = AppTestSupport.login();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        opened.add(controller);
        FragmentActivity activity = controller.get();
        // Assumes R.id.fragment_home_page holds a HomePageFragment; any other fragment there fails
        // the cast.
        return (HomePageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_home_page);
    }

    /** The location SDK's fix of this phone. */
    static void locate(HomePageFragment page, double lat, double lng) {
        // Only latitude and longitude are set on the fix; nothing else in it is filled.
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        ((LocationClient) ReflectionHelpers.getField(page, "locationClient")).deliverLocation(fix);
    }

    /**
     * Gives each overlay as "lat,lng" in map order. Every overlay is cast to Marker, so an overlay
     * of any other kind throws ClassCastException.
     */
    static List<String> markers(HomePageFragment page) {
        BaiduMap map = ((TextureMapView) page.getView().findViewById(R.id.map_view)).getMap();
        List<String> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Double's toString drops trailing zeros, so a fix at 22.50,114.00 shows as
            // "22.5,114.0".
            out.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs() {
        // The login_state preferences are where Home saves the device_info, store_info and
        // car_info parts of the user info and the needServiceRecharge flag.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    @Test
    public void homeReportsThePushTokenAndLoadsTheStoreInfo() throws Exception {
        userInfo(false);
        reply("/ws/v200/AppVersion", "{\"status\":1,\"versionCode\":\"1\",\"versionName\":\"1.0\"}");
        openHome();
        // Settling after StoreInfo lets the start-up requests finish, so the push bind below is
        // the only new work.
        waitFor(() -> backend.last("/ws/v200/StoreInfo") != null);
        settle(backend);
        // The Baidu push service's bind result for this app.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("method", "method_bind").putExtra("error_code", 0).putExtra("channel_id", "ch-4711"));
        // A successful bind (error_code 0) uploads channel_id as pushToken with pushType "1"; the
        // AppVersion wait then checks that the version check ran as well.
        waitFor(() -> backend.last("/ws/v500/UploadPushToken") != null);
        assertEquals("ch-4711", backend.last("/ws/v500/UploadPushToken").param("pushToken"));
        assertEquals("1", backend.last("/ws/v500/UploadPushToken").param("pushType"));
        waitFor(() -> backend.last("/ws/v200/AppVersion") != null);
    }

    @Test
    public void homePageShowsTheCarOnTheMapItsObdTheMaintenanceDueAndKeepsTheUserInfo() throws Exception {
        userInfo(false);
        HomePageFragment page = openHome();
        View root = page.getView();
        // Waits for the device part of the user info to be stored; the store and car parts are
        // then checked without waiting.
        waitFor(() -> prefs().getString("device_info", "").contains("RC5600001234"));
        assertTrue(prefs().getString("store_info", "").contains("4000000001"));
        assertTrue(prefs().getString("car_info", "").contains("粤A12345"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.view_obd).getVisibility());

        settle(backend);
        // The maintenance countdown and the map are checked only after this fix, since the car's
        // marker and the phone's marker are both placed after it.
        locate(page, 22.50, 114.00);
        waitFor(() -> "1800".equals(text(root, R.id.maintenance_mileage)));
        // the car's last position, then this phone's
        assertEquals("[22.54,114.05, 22.5,114.0]", markers(page).toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.map_view).getVisibility());
        assertEquals("12.5", text(root, R.id.obd_voltage));
        assertEquals("88.0", text(root, R.id.water_temp));
        assertEquals(page.getString(R.string.car_mileage, "13200"), text(root, R.id.mileage));
        // The gauges show speed 120 as 50 and revs 3000 as 30.
        assertEquals(50, ((RoundPercentView) root.findViewById(R.id.car_speed_progress)).getProgress());
        assertEquals(30, ((RoundPercentView) root.findViewById(R.id.motor_speed_progress)).getProgress());
    }

    @Test
    public void withoutTheCarsPositionOnlyThePhoneIsShownAndLocalMaintenanceSettingsComeFirst() throws Exception {
        userInfo(false);
        // Status 0 means there is no track, so no car marker is drawn and the map has only the
        // phone.
        reply("/ws/v500/GpsTrack", "{\"status\":0,\"msg\":\"无轨迹\"}");
        // the remind settings stored on this phone for the user's car
        app.getSharedPreferences("13800000000time_setting", Context.MODE_PRIVATE).edit()
                .putLong("preMtnMileage", 12000).putInt("intervalMileage", 4000).commit();
        HomePageFragment page = openHome();
        waitFor(() -> backend.last("/ws/v500/GetUserInfo") != null);
        settle(backend);
        locate(page, 22.50, 114.00);
        waitFor(() -> "2800".equals(text(page.getView(), R.id.maintenance_mileage)));
        assertEquals("[22.5,114.0]", markers(page).toString());
    }

    @Test
    public void anExpiredServicePlanHidesTheMap() throws Exception {
        userInfo(false);
        // Status 301 from GetDeviceGps marks the service plan as expired, which sets
        // needServiceRecharge and makes the map INVISIBLE rather than GONE.
        reply("/ws/v500/GetDeviceGps", "{\"status\":301,\"msg\":\"服务已到期\"}");
        HomePageFragment page = openHome();
        waitFor(() -> backend.last("/ws/v500/GetUserInfo") != null);
        settle(backend);
        locate(page, 22.50, 114.00);
        waitFor(() -> prefs().getBoolean("needServiceRecharge", false));
        assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.map_view).getVisibility());
    }

    @Test
    public void withoutTheLocationPermissionTheTipAsksForItAndLocatesOnceGranted() throws Exception {
        // Without fine location the page shows the ll_authority tip and does not start the
        // location client.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        userInfo(false);
        HomePageFragment page = openHome();
        View tip = page.getView().findViewById(R.id.ll_authority);
        // Read by reflection once, before the grant; the test expects the same client instance to
        // be started afterwards.
        LocationClient client = ReflectionHelpers.getField(page, "locationClient");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(!client.isStarted());

        // tv_go_set asks for the permission through the host activity, so the request is read from
        // Home's shadow and not the fragment's.
        page.getView().findViewById(R.id.tv_go_set).performClick();
        FragmentActivity home = page.getActivity();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result goes to the activity, which must forward it to the fragment for the tip to
        // hide and the client to start.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(client.isStarted());
    }

    /**
     * Sends a down and then an up at the view's point 1,1 and runs the main looper after each, so
     * work posted on press is done before the release.
     */
    static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCloudKeyCarIsControlledFromTheHomePage() throws Exception {
        userInfo(true);
        // The bound list holds this phone's ANDROID_ID next to another phone, so the app finds its
        // own entry among several.
        reply("/ws/v500/SecurityMobileBoundList", "{\"status\":1,\"boundMobileList\":["
                + "{\"mobileId\":\"phone-0099\",\"mType\":\"MI 9\",\"type\":1},"
                + "{\"mobileId\":\"" + MOBILE_ID + "\",\"mType\":\"P30\",\"type\":1}]}");
        reply("/ws/v500/CloudKeyBlueToothBoundList", "{\"status\":1,\"boundBlueToothList\":[]}");
        HomePageFragment page = openHome();
        View root = page.getView();
        waitFor(() -> backend.last("/ws/v500/CloudKeyBlueToothBoundList") != null);
        settle(backend);
        // With the cloud key the OBD panel is GONE and the toolbar shows the digit-key title.
        assertEquals(View.GONE, root.findViewById(R.id.view_obd).getVisibility());
        assertEquals(page.getString(R.string.digit_key), text(root, R.id.toolbar_title));

        touch(root.findViewById(R.id.tv_car_lock));
        // Waits for the request and also for the 操作成功 toast, so the command's answer was handled
        // before the next button.
        waitFor(() -> backend.last("/ws/v500/CloudKeyCarLock") != null && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MOBILE_ID, backend.last("/ws/v500/CloudKeyCarLock").param("mobileId"));
        // Cleared so the next wait needs a new toast and does not match the one left by the lock.
        ShadowToast.reset();
        touch(root.findViewById(R.id.tv_find_car));
        waitFor(() -> backend.last("/ws/v500/CloudKeySearch") != null && "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // unlocking and the trunk ask for the security password first
        assertNull(backend.last("/ws/v500/CloudKeyBackOpen"));
        touch(root.findViewById(R.id.tv_car_trunk));
        // Taken as the dialog opened by the trunk tap, because no other dialog opens in between.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((TextView) pwd.findViewById(R.id.et_password)).setText("135790");
        pwd.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> backend.last("/ws/v500/CloudKeyBackOpen") != null);
        assertEquals(MOBILE_ID, backend.last("/ws/v500/CloudKeyBackOpen").param("mobileId"));
        touch(root.findViewById(R.id.tv_car_unlock));
        waitFor(() -> backend.last("/ws/v500/CloudKeyCarUnlock") != null);
        // Unlock is sent without entering the password again and carries the same securityPwd as
        // the trunk command. The test compares the two requests, not the typed 135790, so any form
        // the app sends it in passes.
        assertEquals(backend.last("/ws/v500/CloudKeyBackOpen").param("securityPwd"),
                backend.last("/ws/v500/CloudKeyCarUnlock").param("securityPwd"));
    }

    @Test
    public void sixCallsAtOnceAllAnswer() throws Exception {
        // The app's own api manager: three calls run at a time, the others wait their turn.
        int[] answered = new int[1];
        ApiCallback counting = new ApiCallback() {
            @Override
            public void onSuccess(Map<String, String> params, Object obj) {
                answered[0]++;
            }

            @Override
            public void onFailure(Map<String, String> params, ApiException error) {
                // Failures count too, so the wait ends once every call got an answer, whatever its
                // result.
                answered[0]++;
            }
        };
        for (int i = 0; i < 6; i++) {
            // The null first argument and the callback are all each of the six calls is given;
            // none of them is awaited before the next starts.
            BaseComponent.getApiManager().getCarObd(null, counting);
        }
        waitFor(() -> answered[0] == 6);
    }
}
