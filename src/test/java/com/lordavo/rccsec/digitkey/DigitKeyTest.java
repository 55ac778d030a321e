package com.lordavo.rccsec.digitkey;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: the digital key screens against the backend stand-in and the car key stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DigitKeyTest {

    static final String SERIAL = "RC5600001234";
    static final String KEY_MAC = "A0:B1:C2:D3:E4:F5";
    static final String MOBILE_ID = "phone-0001";

    private BackendServer backend;
    private Intent home;
    private Application app;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        home = AppTestSupport.login();
        // What the home page stores from GetUserInfo: this account's car has the cloud key.
        storeUserInfo("{\"status\":1,\"user\":{\"id\":3,\"phone\":\"13800000000\",\"hasSecurityPwd\":true},"
                + "\"device\":{\"id\":7,\"serialNumber\":\"" + SERIAL + "\",\"deviceType\":2,\"deviceModel\":1,"
                + "\"feature\":{\"cloudKey\":true}}}");
        // This phone: its id, Bluetooth on, location on, permissions granted.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, MOBILE_ID);
        shadowOf(BluetoothHelper.getInstance(app).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        reply("/ws/v500/GetDeviceGps", "{\"status\":1,\"deviceGps\":{\"lastTrackLat\":22.54,"
                + "\"lastTrackLon\":114.05,\"lastTrackDate\":\"2026-12-14 08:30:00\"}}");
    }

    @After
    public void tearDown() {
        BluetoothHelper.getInstance(app).close();
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void storeUserInfo(String json) {
        Gson gson = new Gson();
        UserInfoRsp rsp = gson.fromJson(json, UserInfoRsp.class);
        prefs().edit().putString("user_info", gson.toJson(rsp.getUser()))
                .putString("device_info", gson.toJson(rsp.getDevice())).commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets 'ms' of device time pass on the main looper; for waitFor conditions. */
    static boolean idled(long ms) {
        idleFor(ms);
        return true;
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void keyLists() throws Exception {
        reply("/ws/v500/SecurityMobileBoundList", "{\"status\":1,\"boundMobileList\":["
                + "{\"mobileId\":\"phone-0099\",\"mType\":\"MI 9\",\"sysVersion\":\"10\",\"type\":1},"
                + "{\"mobileId\":\"" + MOBILE_ID + "\",\"mType\":\"P30\",\"sysVersion\":\"11\",\"type\":1}]}");
        reply("/ws/v500/CloudKeyBlueToothBoundList", "{\"status\":1,\"boundBlueToothList\":["
                + "{\"mobileId\":\"phone-0099\",\"blueToothMac\":\"01:02:03:04:05:06\",\"markName\":\"妻子\","
                + "\"bindedDate\":\"2026-11-01\",\"deviceBlueToothMac\":\"" + KEY_MAC + "\",\"privateKey\":\"k-other\"},"
                + "{\"mobileId\":\"" + MOBILE_ID + "\",\"blueToothMac\":\"11:22:33:44:55:66\",\"markName\":\"我的\","
                + "\"bindedDate\":\"2026-12-01\",\"deviceBlueToothMac\":\"" + KEY_MAC + "\",\"privateKey\":\"k-mine\"}]}");
    }

    @Test
    public void mainScreenShowsCarAndKeyStateAndPressesAKeyOverBluetooth() throws Exception {
        keyLists();
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-mine");
        Activity main = Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup().get();
        TextView date = main.findViewById(R.id.tv_date);
        TextView state = main.findViewById(R.id.tv_bt_state);
        try { waitFor(() -> "2026-12-14 08:30:00".equals(date.getText().toString())
                && backend.last("/ws/v500/CloudKeyBlueToothBoundList") != null); } finally { System.out.println("REQ " + backend.requests() + " date=" + date.getText()); }
        waitFor(() -> idled(100) && key.received.contains("URCC A3 " + hex(SERIAL + "k-mine")));
        assertEquals(main.getString(R.string.digit_bt_connected), state.getText().toString());

        View lock = main.findViewById(R.id.tv_car_lock);
        touch(lock, MotionEvent.ACTION_DOWN);
        touch(lock, MotionEvent.ACTION_UP);
        assertEquals("[URCC A3 " + hex(SERIAL + "k-mine") + ", PPWR 02, URCC 01 01 01, URCC 01 01 02, PPWR 03]",
                key.received.toString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("/ws/v500/CloudKeyCarLock") == null);
    }

    static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes()) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
