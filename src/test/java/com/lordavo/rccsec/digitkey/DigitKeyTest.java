/*
 * Robolectric tests that drive the digital key screens end to end: each screen talks to the local
 * backend started by AppTestSupport, whose answers are set per path with reply, and talks over
 * shadowed Bluetooth to a CarKey. setUp logs in, stores the account and car, and gives the phone
 * an id, Bluetooth, location and permissions. Each test then builds an activity, taps it, and
 * waits with waitFor while advancing the main looper. Results are read from the requests the
 * backend recorded, the frames the CarKey received, toasts, dialogs and the login_state
 * preferences. tearDown waits for requests still running before the backend stops.
 */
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.view.ViewGroup;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.module.digitkey.ui.DigitBindKeyActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitBluetoothListActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeySettingActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyShareActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitNfcListActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitNfcMatchActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitPhoneListActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitSecurityPwdActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitShareListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;
import com.sun.net.httpserver.HttpServer;

import carservice.BackendServer;
import carservice.BackendServer.Request;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The digital key screens against the backend stand-in and the car key stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DigitKeyTest {

    /**
     * The car's serial: the app keys its preferences by it and puts it before the private key in
     * A3 frames.
     */
    static final String SERIAL = "RC5600001234";
    /**
     * The key's Bluetooth address, used both for the CarKey and in the server's bound-key lists,
     * so the app can match the two.
     */
    static final String KEY_MAC = "A0:B1:C2:D3:E4:F5";
    /**
     * Written as this phone's ANDROID_ID in setUp; the screens send it as mobileId.
     */
    static final String MOBILE_ID = "phone-0001";

    private BackendServer backend;
    private Intent home;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        // home is what login returns, and several tests start the key screen with it.
        home = AppTestSupport.login();
        // What the home page stores from GetUserInfo: this account's car has the cloud key.
        storeUserInfo("{\"status\":1,\"user\":{\"id\":3,\"phone\":\"13800000000\",\"hasSecurityPwd\":true},"
                + "\"device\":{\"id\":7,\"serialNumber\":\"" + SERIAL + "\",\"deviceType\":2,\"deviceModel\":1,"
                + "\"feature\":{\"cloudKey\":true}}}");
        // This phone: its id, Bluetooth on, location on, permissions granted.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, MOBILE_ID);
        // Turned on through the adapter the app itself takes from BluetoothHelper.
        shadowOf(BluetoothHelper.getInstance(app).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN");
        // The car's last position; the key screen shows its time and puts one marker at it.
        reply("/ws/v500/GetDeviceGps", "{\"status\":1,\"deviceGps\":{\"lastTrackLat\":22.54,"
                + "\"lastTrackLon\":114.05,\"lastTrackDate\":\"2026-12-14 08:30:00\"}}");
    }

    @After
    public void tearDown() throws Exception {
        // Lets the requests the screens still send finish before the stand-in stops: one cut off
        // would hold an api thread until its read times out.
        int seen;
        // Repeats while the request count is still changing or an HttpUtil frame is on some
        // thread, for at most 5 s; each pass idles the main looper so answers posted back to the
        // screens run.
        long end = System.currentTimeMillis() + 5000;
        do {
            seen = backend.requests().size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        } while ((backend.requests().size() != seen || requestInFlight()) && System.currentTimeMillis() < end);
        // The Bluetooth helper is closed before the backend stops, then the looper idles once more
        // to run whatever the close posted.
        BluetoothHelper.getInstance(app).close();
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestInFlight() {
        // Looks at every live thread's stack; a frame of app.net.HttpUtil anywhere counts as a
        // request still running.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("app.net.HttpUtil")) {
                    return true;
                }
            }
        }
        return false;
    }

    static void storeUserInfo(String json) {
        // The JSON goes through UserInfoRsp and back, so only the fields those beans know are
        // stored, in the form Gson writes them; commit writes at once, before the next screen
        // reads them.
        Gson gson = new Gson();
        UserInfoRsp rsp = gson.fromJson(json, UserInfoRsp.class);
        prefs().edit().putString("user_info", gson.toJson(rsp.getUser()))
                .putString("device_info", gson.toJson(rsp.getDevice())).commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    static void idleFor(long ms) {
        // Moves the main looper's clock forward, running every post that falls due, such as the
        // key screen's 5 s polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets 'ms' of device time pass on the main looper; for waitFor conditions. */
    static boolean idled(long ms) {
        // Returns true so it can lead a waitFor condition joined with &&, which makes every check
        // advance the clock first.
        idleFor(ms);
        return true;
    }

    static void touch(View v, int action) {
        // One event at (1,1) with both down and event time set to now, then an idle so the
        // screen's posted work runs; the key screen acts on DOWN and UP separately, as the lock
        // test shows.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void keyLists() throws Exception {
        // Two phones are authorised and both have a key for KEY_MAC; only the entry with MOBILE_ID
        // carries k-mine, which the key screen sends in its A3 check.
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
        // The key holds k-mine, so it accepts the check and the screen reports it connected.
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-mine");
        Activity main = Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup().get();
        TextView date = main.findViewById(R.id.tv_date);
        TextView state = main.findViewById(R.id.tv_bt_state);
        // The screen polls every 5 s; a poll the api drops when busy is made good by the next.
        waitFor(() -> idled(100) && "2026-12-14 08:30:00".equals(date.getText().toString()));
        java.util.List<com.baidu.mapapi.map.Overlay> car =
                ((MapView) main.findViewById(R.id.view_map)).getMap().getOverlays();
        // One overlay: the car marker at the latitude set in setUp.
        assertEquals(1, car.size());
        assertEquals(22.54, ((Marker) car.get(0)).getPosition().latitude, 1e-9);
        // The A3 frame shows that the connection is done: serial, then key, as hex.
        waitFor(() -> idled(100) && key.received.contains("URCC A3 " + hex(SERIAL + "k-mine")));
        assertEquals(main.getString(R.string.digit_bt_connected), state.getText().toString());

        View lock = main.findViewById(R.id.tv_car_lock);
        // DOWN brings usage on and the press; UP brings the lift and usage off.
        touch(lock, MotionEvent.ACTION_DOWN);
        touch(lock, MotionEvent.ACTION_UP);
        // The exact order on the wire: the check once, then PPWR 02, press 01, lift 02, PPWR 03.
        assertEquals("[URCC A3 " + hex(SERIAL + "k-mine") + ", PPWR 02, URCC 01 01 01, URCC 01 01 02, PPWR 03]",
                key.received.toString());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The lock went only over Bluetooth; the server's lock path was never called.
        assertTrue(backend.last("/ws/v500/CloudKeyCarLock") == null);
    }

    /** Settings: the item's row in the list, as DigitKeySettingActivity's adapter shows it. */
    static View row(ListView list, int position) {
        // Builds a new row view from the adapter, so it shows the adapter's data as of this call
        // even if the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(View v) {
        // The click's handlers run, then an idle runs what they posted.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static Dialog latestDialog() {
        // Robolectric's latest dialog, or null when none was shown.
        return ShadowDialog.getLatestDialog();
    }

    static Intent settingsIntent(Class<?> screen, String title) {
        // The screens are started with their title in the extras, as a bundle.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    /** The bind screen from its start until the phone has sent the key the server gave. */
    private Activity bindUntilTheKeyCheck(CarKey key) throws Exception {
        // The server hands out k-new; whether the key accepts it depends on the CarKey passed in.
        reply("/ws/v500/CloudKeyBlueToothBind", "{\"status\":1,\"privateKey\":\"k-new\"}");
        Activity bind = Robolectric.buildActivity(DigitBindKeyActivity.class,
                settingsIntent(DigitBindKeyActivity.class, "绑定钥匙")).setup().get();
        BluetoothAdapter adapter = BluetoothHelper.getInstance(app).getAdapter();
        // Discovery is answered only after the app has called the init path and the adapter is
        // scanning, so the found broadcast arrives during a scan.
        waitFor(() -> backend.last("/ws/v500/CloudKeyBlueToothInit") != null && adapter.isDiscovering());
        key.answerDiscovery(bind);
        // Each check advances half a second so the connection and the A1 exchange can finish; the
        // password step then shows.
        waitFor(() -> idled(500) && bind.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);
        // A1 is the first frame: bind mode, with the serial as its payload.
        assertEquals("URCC A1 " + hex(SERIAL), key.received.get(0));

        type(bind, R.id.et_pwd, "135790");
        click(bind.findViewById(R.id.btn_next));
        click(bind.findViewById(R.id.btn_code));
        // The code button turns disabled once the code was requested, which shows the request went
        // out.
        waitFor(() -> backend.last("/ws/v500/GetSmsCode") != null && !bind.findViewById(R.id.btn_code).isEnabled());
        type(bind, R.id.et_code, "246810");
        click(bind.findViewById(R.id.btn_confirm));
        // Confirming sends the code to the bind path; the phone then checks the new key on the
        // unit with A3.
        waitFor(() -> key.received.contains("URCC A3 " + hex(SERIAL + "k-new")));
        Request bound = backend.last("/ws/v500/CloudKeyBlueToothBind");
        assertEquals("246810", bound.param("smsCode"));
        return bind;
    }

    @Test
    public void bindsAKeyOverBluetooth() throws Exception {
        // This key also holds k-new, so it answers A3 with 0 and the screen asks for a name.
        Activity bind = bindUntilTheKeyCheck(new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-new"));
        Dialog name = latestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("我的手机");
        click(name.findViewById(R.id.btn_confirm));
        waitFor(bind::isFinishing);
        Request result = backend.last("/ws/v500/CloudKeyBlueToothBindResult");
        // The phone's MAC as the key returned it in its A1 answer, taken from CarKey.phoneMac.
        assertEquals("11:22:33:44:55:66", result.param("blueToothMac"));
        assertEquals("我的手机", result.param("markName"));
        assertEquals(MOBILE_ID, result.param("mobileId"));
        assertEquals(KEY_MAC, result.param("deviceBlueToothMac"));
        assertEquals("k-new", result.param("privateKey"));
        // The key and its address are stored per serial for later connections.
        assertEquals("k-new", prefs().getString("key_bt_private_" + SERIAL, ""));
        assertEquals(KEY_MAC, prefs().getString("key_device_mac_" + SERIAL, ""));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keySettingsReadTheKeyAndSetItsAutoDistance() throws Exception {
        keyLists();
        reply("/ws/v200/AppVersion", "{\"status\":1,\"versionName\":\"V1.02\"}");
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-mine");
        // The key reports 2 in its A2 answers until the phone asks for another value.
        key.distance = 2;
        Activity main = Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup().get();
        waitFor(() -> idled(100) && key.received.contains("URCC A3 " + hex(SERIAL + "k-mine")));
        click(main.findViewById(R.id.setting_btn));
        // The settings screen is built from the Intent the main screen started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DigitKeySettingActivity.class.getName(), next.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(DigitKeySettingActivity.class, next).setup().get();
        ListView list = settings.findViewById(R.id.view_list);
        waitFor(() -> backend.last("/ws/v200/AppVersion") != null && backend.last("/ws/v500/CloudKeyBlueToothSet") != null);
        // Row 1 shows the distance read from the key (the label for 2), and row 9 shows the key's
        // own version from A4, not the server's V1.02.
        String rows = AppTestSupport.visibleTexts(row(list, 1)) + AppTestSupport.visibleTexts(row(list, 9));
        assertTrue(rows, rows.contains("中") && rows.contains("V1.01"));
        // The distance read from the key is also written to the server.
        assertEquals("2", backend.last("/ws/v500/CloudKeyBlueToothSet").param("autoDistance"));

        list.performItemClick(row(list, 1), 1, 1);
        AlertDialog choice = (AlertDialog) latestDialog();
        // Picking item 3 and confirming sends an A2 with 3; the key keeps it, and the server gets
        // the same value.
        choice.getListView().performItemClick(null, 3, 3);
        click(choice.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> key.distance == 3 && "3".equals(backend.last("/ws/v500/CloudKeyBlueToothSet").param("autoDistance")));
        assertTrue(AppTestSupport.visibleTexts(row(list, 1)).contains("高"));
    }

    @Test
    public void securityPasswordIsSetInTwoSteps() throws Exception {
        Activity pwd = Robolectric.buildActivity(DigitSecurityPwdActivity.class,
                settingsIntent(DigitSecurityPwdActivity.class, "设置安全密码")).setup().get();
        // The account's phone number from setUp, shown with its middle four digits masked.
        assertEquals("138****0000", ((TextView) pwd.findViewById(R.id.tv_phone)).getText().toString());
        click(pwd.findViewById(R.id.btn_code));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(pwd, R.id.et_code, "112233");
        click(pwd.findViewById(R.id.btn_confirm));
        // After the code is confirmed, the password step shows.
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.layout_password).getVisibility());
        type(pwd, R.id.et_password, "802468");
        type(pwd, R.id.et_again, "802469");
        click(pwd.findViewById(R.id.btn_confirm));
        // Two different entries give the mismatch toast; the second entry is then corrected.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_again, "802468");
        click(pwd.findViewById(R.id.btn_confirm));
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The init request carries the code given in the first step.
        Request init = backend.last("/ws/v500/SecurityPwdInit");
        assertEquals("112233", init.param("smsCode"));
        assertTrue(prefs().getString("user_info", "").contains("\"hasSecurityPwd\":true"));
    }

    @Test
    public void sharesAKeyAsAWeChatCard() throws Exception {
        // The share path's reply: what the app puts into the WeChat card.
        reply("/ws/v500/CloudKeyBlueToothShare", "{\"status\":1,\"userName\":\"gh_0001\",\"path\":\"pages/key?id=9\","
                + "\"webpageUrl\":\"http://share.example/key/9\"}");
        Activity share = Robolectric.buildActivity(DigitKeyShareActivity.class,
                settingsIntent(DigitKeyShareActivity.class, "钥匙分享")).setup().get();
        type(share, R.id.et_pwd, "135790");
        click(share.findViewById(R.id.btn_next));
        click(share.findViewById(R.id.btn_code));
        waitFor(() -> backend.last("/ws/v500/GetSmsCode") != null && !share.findViewById(R.id.btn_code).isEnabled());
        type(share, R.id.et_code, "246810");
        click(share.findViewById(R.id.btn_confirm));
        // After the code, a picker for the expiry time opens.
        Dialog picker = latestDialog();
        NumberPicker month = firstNumberPicker(picker.findViewById(R.id.timepicker));
        // The listener is read by reflection and called directly, since setting a NumberPicker
        // value in code does not notify it; this moves the month up by one.
        NumberPicker.OnValueChangeListener change = ReflectionHelpers.getField(month, "mOnValueChangeListener");
        change.onValueChange(month, month.getValue(), month.getValue() + 1);
        click(picker.findViewById(R.id.btnSubmit));
        waitFor(() -> backend.last("/ws/v500/CloudKeyBlueToothShare") != null);
        Request req = backend.last("/ws/v500/CloudKeyBlueToothShare");
        assertEquals("246810", req.param("smsCode"));
        // Only the form of the expiry is checked, since its value depends on the current time.
        assertTrue(req.param("expireDate"), req.param("expireDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The card goes to WeChat through the opensdk, which finds no WeChat here and sends nothing.
        waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // No WeChat screen was started.
        assertEquals(null, shadowOf(share).getNextStartedActivity());
    }

    static NumberPicker firstNumberPicker(ViewGroup group) {
        // Looks at direct children only; returns null when there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof NumberPicker) {
                return (NumberPicker) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void sharedKeysListUnbindsOneAfterItsCode() throws Exception {
        // Two shares; row 1 is id 22, which the cancel must name.
        reply("/ws/v500/CloudKeyBlueToothShareList", "{\"status\":1,\"shareBlueToothList\":["
                + "{\"id\":21,\"shareDate\":\"2026-12-01 10:00:00\",\"expireDate\":\"2026-12-31 10:00:00\"},"
                + "{\"id\":22,\"shareDate\":\"2026-12-02 11:00:00\",\"expireDate\":\"2027-01-15 11:00:00\"}]}");
        Activity screen = Robolectric.buildActivity(DigitShareListActivity.class,
                settingsIntent(DigitShareListActivity.class, "分享列表")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        // The list loads asynchronously, so the test waits for the count.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(AppTestSupport.visibleTexts(row(list, 1)).contains("2027-01-15 11:00:00"));
        unbindAfterCode(row(list, 1), "/ws/v500/CloudKeyBlueToothShareList");
        Request cancel = backend.last("/ws/v500/CloudKeyBlueToothShareCancel");
        assertEquals("22", cancel.param("shareId"));
        assertEquals("246810", cancel.param("smsCode"));
    }

    /** Taps the row's unbind, asks for the code, enters it and confirms; waits for the list to reload. */
    private void unbindAfterCode(View row, String listPath) throws Exception {
        // Counts the list's loads first, so the wait ends at the reload after this unbind; with 1
        // load before, it waits for 2.
        int loads = backend.count(listPath);
        click(row.findViewById(R.id.btn_unbind));
        Dialog code = latestDialog();
        click(code.findViewById(R.id.btn_code));
        // The code is typed only after the send was confirmed.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) code.findViewById(R.id.et_code)).setText("246810");
        click(code.findViewById(R.id.btn_bind));
        waitFor(() -> backend.count(listPath) == loads + 1);
    }

    @Test
    public void boundKeysListUnbindsOneAfterItsCode() throws Exception {
        keyLists();
        Activity screen = Robolectric.buildActivity(DigitBluetoothListActivity.class,
                settingsIntent(DigitBluetoothListActivity.class, "已绑定钥匙")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the other phone's key; the unbind names that phone's Bluetooth MAC.
        assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("妻子"));
        unbindAfterCode(row(list, 0), "/ws/v500/CloudKeyBlueToothBoundList");
        Request unbind = backend.last("/ws/v500/CloudKeyBlueToothUnbind");
        assertEquals("01:02:03:04:05:06", unbind.param("blueToothMac"));
        assertEquals("246810", unbind.param("smsCode"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundPhonesListUnbindsOneAfterConfirming() throws Exception {
        keyLists();
        Activity screen = Robolectric.buildActivity(DigitPhoneListActivity.class,
                settingsIntent(DigitPhoneListActivity.class, "已授权手机")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("MI 9"));
        // This phone is in the list, so the screen records it as bound for this serial.
        assertTrue(prefs().getBoolean("key_is_mobile_bound_" + SERIAL, false));
        click(row(list, 0).findViewById(R.id.btn_unbind));
        // This list asks only for a confirmation, not for a code.
        click(latestDialog().findViewById(R.id.prompts_confirm_bt));
        // Two loads: the first one and the reload after the unbind.
        waitFor(() -> backend.count("/ws/v500/SecurityMobileBoundList") == 2);
        assertEquals("phone-0099", backend.last("/ws/v500/SecurityMobileUnbind").param("mobileId"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nfcCardsListUnbindsOneAfterItsCode() throws Exception {
        reply("/ws/v500/CloudKeyNfcMatchList", "{\"status\":1,\"nfcList\":["
                + "{\"id\":31,\"markName\":\"门卡\",\"nfcUid\":\"04A1B2C3\",\"createDate\":\"2026-10-01\"},"
                + "{\"id\":32,\"markName\":\"工卡\",\"nfcUid\":\"04D4E5F6\",\"createDate\":\"2026-11-11\"}]}");
        Activity screen = Robolectric.buildActivity(DigitNfcListActivity.class,
                settingsIntent(DigitNfcListActivity.class, "NFC卡列表")).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is id 32, which the delete must carry as matchId.
        assertTrue(AppTestSupport.visibleTexts(row(list, 1)).contains("工卡"));
        unbindAfterCode(row(list, 1), "/ws/v500/CloudKeyNfcMatchList");
        Request delete = backend.last("/ws/v500/CloudKeyNfcMatchDelete");
        assertEquals("32", delete.param("matchId"));
        assertEquals("246810", delete.param("smsCode"));
    }

    @Test
    public void nfcCardIsMatchedInSteps() throws Exception {
        // The init gives matchId m-77, and the item path returns a matched card.
        reply("/ws/v500/CloudKeyNfcMatchInit", "{\"status\":1,\"matchId\":\"m-77\"}");
        reply("/ws/v500/CloudKeyNfcMatchItem", "{\"status\":1,\"boundNfc\":{\"id\":33,\"nfcUid\":\"04AABBCC\"}}");
        Activity match = Robolectric.buildActivity(DigitNfcMatchActivity.class,
                settingsIntent(DigitNfcMatchActivity.class, "NFC匹配")).setup().get();
        type(match, R.id.et_pwd, "135790");
        click(match.findViewById(R.id.btn_next));
        click(match.findViewById(R.id.btn_code));
        waitFor(() -> backend.last("/ws/v500/GetSmsCode") != null && !match.findViewById(R.id.btn_code).isEnabled());
        type(match, R.id.et_code, "246810");
        click(match.findViewById(R.id.btn_confirm));
        waitFor(() -> match.findViewById(R.id.tv_match_tips).getVisibility() == View.VISIBLE);
        Request init = backend.last("/ws/v500/CloudKeyNfcMatchInit");
        assertEquals("246810", init.param("smsCode"));
        // The device id 7 comes from the car stored in setUp.
        assertEquals("7", init.param("deviceId"));
        // The screen queries the item path on a timer; each check advances a second until a name
        // dialog shows.
        waitFor(() -> idled(1000) && backend.last("/ws/v500/CloudKeyNfcMatchItem") != null
                && latestDialog() != null && latestDialog().findViewById(R.id.et_name) != null);
        assertEquals("m-77", backend.last("/ws/v500/CloudKeyNfcMatchItem").param("matchId"));
        Dialog name = latestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("车库卡");
        click(name.findViewById(R.id.btn_confirm));
        waitFor(match::isFinishing);
        Request mark = backend.last("/ws/v500/CloudKeyNfcMatchMark");
        assertEquals("车库卡", mark.param("markName"));
        assertEquals("m-77", mark.param("matchId"));
    }

    @Test
    public void aKeyThatRefusesThePrivateKeyIsNotBound() throws Exception {
        // The unit's own key differs from k-new, so it answers A3 with 1.
        Activity bind = bindUntilTheKeyCheck(new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-another"));
        waitFor(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        // No name dialog: either no dialog at all, or one without the name field.
        assertTrue(latestDialog() == null || latestDialog().findViewById(R.id.et_name) == null);
        assertEquals(null, backend.last("/ws/v500/CloudKeyBlueToothBindResult"));
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void aPhoneNotYetAuthorisedIsBoundThenCommandsGoThroughTheServerWithoutAKey() throws Exception {
        // Neither list holds this phone, so it is not authorised and has no key.
        reply("/ws/v500/SecurityMobileBoundList", "{\"status\":1,\"boundMobileList\":["
                + "{\"mobileId\":\"phone-0099\",\"mType\":\"MI 9\",\"sysVersion\":\"10\",\"type\":1},"
                + "{\"mobileId\":\"phone-0098\",\"mType\":\"P20\",\"sysVersion\":\"9\",\"type\":1}]}");
        reply("/ws/v500/CloudKeyBlueToothBoundList", "{\"status\":1,\"boundBlueToothList\":[]}");
        Activity main = Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup().get();
        waitFor(() -> backend.last("/ws/v500/CloudKeyBlueToothBoundList") != null);
        assertEquals(main.getString(R.string.digit_key_unbind),
                ((TextView) main.findViewById(R.id.tv_bt_state)).getText().toString());

        View lock = main.findViewById(R.id.tv_car_lock);
        // Without authorisation, the first press opens the dialog that authorises this phone.
        touch(lock, MotionEvent.ACTION_DOWN);
        Dialog bindPhone = latestDialog();
        ((TextView) bindPhone.findViewById(R.id.et_pwd)).setText("135790");
        // The same button is tapped once after the password and again after the code.
        click(bindPhone.findViewById(R.id.btn_bind));
        click(bindPhone.findViewById(R.id.btn_code));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bindPhone.findViewById(R.id.et_code)).setText("246810");
        click(bindPhone.findViewById(R.id.btn_bind));
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        Request mobile = backend.last("/ws/v500/SecurityMobileBind");
        assertEquals(MOBILE_ID, mobile.param("mobileId"));
        assertEquals("246810", mobile.param("smsCode"));
        // Once authorised, the phone's bound flag is stored per serial.
        assertTrue(prefs().getBoolean("key_is_mobile_bound_" + SERIAL, false));

        // Without a key, the lock goes to the server on DOWN alone.
        touch(lock, MotionEvent.ACTION_DOWN);
        waitFor(() -> backend.last("/ws/v500/CloudKeyCarLock") != null && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MOBILE_ID, backend.last("/ws/v500/CloudKeyCarLock").param("mobileId"));
        // Unlocking asks for the security password first.
        touch(main.findViewById(R.id.tv_car_unlock), MotionEvent.ACTION_DOWN);
        Dialog pwd = latestDialog();
        ((TextView) pwd.findViewById(R.id.et_password)).setText("135790");
        click(pwd.findViewById(R.id.btn_confirm));
        waitFor(() -> backend.last("/ws/v500/CloudKeyCarUnlock") != null);
        assertEquals(MOBILE_ID, backend.last("/ws/v500/CloudKeyCarUnlock").param("mobileId"));
    }

    @Test
    public void aPhoneListWithoutThisPhoneDropsTheKeyAndOpensTheKeyScreenOnlyForACloudKeyCar() throws Exception {
        reply("/ws/v500/SecurityMobileBoundList", "{\"status\":1,\"boundMobileList\":["
                + "{\"mobileId\":\"phone-0099\",\"mType\":\"MI 9\",\"sysVersion\":\"10\",\"type\":1},"
                + "{\"mobileId\":\"phone-0098\",\"mType\":\"P20\",\"sysVersion\":\"9\",\"type\":1}]}");
        // Runs once for a car without the cloud key and once with it; each run starts with a
        // stored key that must be cleared.
        for (boolean cloudKey : new boolean[]{false, true}) {
            storeUserInfo("{\"status\":1,\"user\":{\"phone\":\"13800000000\",\"hasSecurityPwd\":true},"
                    + "\"device\":{\"id\":7,\"serialNumber\":\"" + SERIAL + "\",\"deviceType\":2,"
                    + "\"feature\":{\"cloudKey\":" + cloudKey + "}}}");
            prefs().edit().putString("key_bt_private_" + SERIAL, "k-mine").commit();
            Activity screen = Robolectric.buildActivity(DigitPhoneListActivity.class,
                    settingsIntent(DigitPhoneListActivity.class, "已授权手机")).setup().get();
            waitFor(() -> ((ListView) screen.findViewById(R.id.list_view)).getAdapter().getCount() == 2);
            // This phone is not in the list, so the stored key is emptied.
            assertEquals("", prefs().getString("key_bt_private_" + SERIAL, null));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // A cloud key car opens the key screen; otherwise nothing starts and a not-supported
            // dialog shows.
            if (cloudKey) {
                assertEquals(DigitKeyMainActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(null, next);
                assertEquals(screen.getString(R.string.device_not_support),
                        ((TextView) latestDialog().findViewById(R.id.prompts_content)).getText().toString());
            }
        }
    }

    /** With the key connected from the key screen, its settings offer firmware V1.02 at 'url' and the update is confirmed. */
    private Activity confirmFirmwareUpdate(CarKey key, String url) throws Exception {
        // The server offers V1.02 at url while the key reports V1.01.
        reply("/ws/v200/AppVersion", "{\"status\":1,\"versionName\":\"V1.02\",\"desc\":\"修复\","
                + "\"url\":\"" + url + "\"}");
        org.robolectric.android.controller.ActivityController<DigitKeyMainActivity> mainScreen =
                Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup();
        waitFor(() -> idled(100) && key.received.contains("URCC A3 " + hex(SERIAL + "k-mine")));
        click(mainScreen.get().findViewById(R.id.setting_btn));
        Intent next = shadowOf(mainScreen.get()).getNextStartedActivity();
        // The key screen goes through pause and stop, as it would behind the settings screen.
        mainScreen.pause().stop();
        Activity settings = Robolectric.buildActivity(DigitKeySettingActivity.class, next).setup().get();
        ListView list = settings.findViewById(R.id.view_list);
        // Row 9 offers the update once the server's version has arrived.
        waitFor(() -> AppTestSupport.visibleTexts(row(list, 9)).contains("V1.02"));

        list.performItemClick(row(list, 9), 9, 9);
        // Confirming starts the download, then the transfer to the key.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return settings;
    }

    @Test
    public void firmwareIsUpdatedOverTheAirFromTheSettings() throws Exception {
        keyLists();
        // 600 bytes counting up and wrapping at 256, so both the order and every piece can be
        // checked.
        byte[] firmware = new byte[600];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        reply("/ws/fw/RCC56_V102.bin", "");
        // The firmware bytes are written to the reply file for this path in
        // AppTestSupport.dataDir.
        java.nio.file.Files.write(new java.io.File(AppTestSupport.dataDir, "ws/fw/RCC56_V102.bin.json").toPath(), firmware);
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-mine");
        Activity settings = confirmFirmwareUpdate(key, backend.baseUrl() + "/ws/fw/RCC56_V102.bin");
        BluetoothAdapter adapter = BluetoothHelper.getInstance(app).getAdapter();
        // The key has restarted into update mode, and the app scans for it again.
        waitFor(() -> key.updating && adapter.isDiscovering());
        // This time the update device is reported; the app connects to it and sends the firmware.
        key.answerDiscovery(settings);
        waitFor(() -> idled(200) && settings.isFinishing());
        assertEquals("升级完成", ShadowToast.getTextOfLatestToast());
        assertTrue(key.firmwareEnded);
        // The update device received all 600 bytes in order, however they were split into pieces.
        assertEquals(java.util.Arrays.toString(firmware), java.util.Arrays.toString(key.firmware.toByteArray()));
    }

    @Test
    public void aFirmwareUrlAnsweringAnErrorIsNotSentToTheKey() throws Exception {
        keyLists();
        // A separate server on a free local port that answers 404 to every path.
        HttpServer missing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        missing.createContext("/", exchange -> {
            byte[] body = "Not Found".getBytes();
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        missing.start();
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", "k-mine");
        confirmFirmwareUpdate(key, "http://127.0.0.1:" + missing.getAddress().getPort() + "/fw/RCC56_V102.bin");
        waitFor(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        missing.stop(0);
        // After the failed download, the key was never told to restart.
        assertFalse(key.updating);
    }

    @Test
    public void aLongPrivateKeyGoesToTheKeyInPiecesAndIsAccepted() throws Exception {
        StringBuilder longKey = new StringBuilder();
        // Grows in 11-character steps until it reaches 300: 28 steps, giving 308 characters.
        while (longKey.length() < 300) {
            longKey.append("k0123456789");
        }
        keyLists();
        // Only this phone's entry carries the long key; the other entry has none.
        reply("/ws/v500/CloudKeyBlueToothBoundList", "{\"status\":1,\"boundBlueToothList\":["
                + "{\"mobileId\":\"phone-0099\",\"blueToothMac\":\"01:02:03:04:05:06\",\"deviceBlueToothMac\":\"" + KEY_MAC + "\"},"
                + "{\"mobileId\":\"" + MOBILE_ID + "\",\"blueToothMac\":\"11:22:33:44:55:66\",\"deviceBlueToothMac\":\""
                + KEY_MAC + "\",\"privateKey\":\"" + longKey + "\"}]}");
        CarKey key = new CarKey(KEY_MAC, "RCC56_KEY_1234", longKey.toString());
        Activity main = Robolectric.buildActivity(DigitKeyMainActivity.class, home).setup().get();
        // The A3 payload is 1 + 12 + 308 = 321 bytes, 329 in all, more than the 240 a write
        // carries, so CarKey joins the frame from pieces.
        waitFor(() -> idled(100) && key.received.contains("URCC A3 " + hex(SERIAL + longKey)));
        touch(main.findViewById(R.id.tv_car_lock), MotionEvent.ACTION_DOWN);
        // Accepted: the key goes on to usage on, without the key being sent again.
        assertEquals("PPWR 02", key.received.get(1));
    }

    @Test
    public void keySettingsWithoutTheKeyInRangeShowTheServersAutoDistance() throws Exception {
        // No key is nearby here, so the screen shows the server's setting, 1, in row 1.
        reply("/ws/v500/CloudKeyBlueToothSettingInfo", "{\"status\":1,\"autoDistance\":1}");
        // Started without extras, unlike the other settings screens.
        Activity settings = Robolectric.buildActivity(DigitKeySettingActivity.class,
                new Intent(app, DigitKeySettingActivity.class)).setup().get();
        ListView list = settings.findViewById(R.id.view_list);
        waitFor(() -> AppTestSupport.visibleTexts(row(list, 1)).contains("低"));
    }

    static String hex(String text) {
        // Turns the text's bytes in the default charset into two-digit upper-case hex separated by
        // spaces, the form CarKey.received uses after the tag.
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes()) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
