/*
 * Checks the tyre pressure screens against canned backend replies: live readings per wheel,
 * swapping two tyres' sensors and tyre limit settings. The reading screen maps each reply's place
 * to a wheel and saves the sensor ids in the "tire_sensor" preferences. The swap screen reads
 * those ids and, once the server agrees, swaps them there. The swap and settings screens are
 * opened from the reading screen's toolbar and built from the Intents it starts, and their confirm
 * steps go through alert dialogs. The reading screen is kept as an ActivityController so the tests
 * can pause, stop and resume it.
 */
package com.lordavo.rccsec.steward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.steward.ui.TireExchangeActivity;
import com.lordavo.rccsec.module.steward.ui.TirePressureMatchActivity;
import com.lordavo.rccsec.module.steward.ui.TireSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.idle;
import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tyre pressure readings, swapping two tyres' positions, tyre settings. */
@RunWith(RobolectricTestRunner.class)
public class TirePressureTest {

    /**
     * A new server per test, so backend.count() and last() only see this test's requests.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the newest alert and idles, as the swap and settings screens
     * ask for confirmation before sending.
     */
    private static void confirmLatestAlert() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void readingsSwapAndSettings() throws Exception {
        // Place 1 is the left front wheel, so sensor S1 ends up as LeftFroTire; place 3 is the
        // left back, with the 1.5 bar and 70 degree reading.
        reply("/ws/v200/GetTireInfos", "{\"status\":1,\"list\":["
                + "{\"place\":0,\"pressure\":2.36,\"temperature\":31,\"sensor\":\"S0\",\"status\":0},"
                + "{\"place\":1,\"pressure\":2.41,\"temperature\":32,\"sensor\":\"S1\",\"status\":0},"
                + "{\"place\":2,\"pressure\":2.5,\"temperature\":33,\"sensor\":\"S2\",\"status\":0},"
                + "{\"place\":3,\"pressure\":1.5,\"temperature\":70,\"sensor\":\"S3\",\"status\":4}]}");
        reply("/ws/v200/ChangeTirePlace", "{\"status\":1,\"msg\":\"ok\"}");
        // These limits are loaded when the settings screen opens and are sent back unchanged on
        // submit.
        reply("/ws/v200/GettingTireParam", "{\"status\":1,\"temperature\":80,\"pre_tire_max_pressure\":3.0,"
                + "\"pre_tire_min_pressure\":1.8,\"back_tire_max_pressure\":3.1,\"back_tire_min_pressure\":1.9}");
        reply("/ws/v200/SettingTire", "{\"status\":1,\"msg\":\"ok\"}");
        AppTestSupport.login();

        // Live readings, each on its own wheel.
        ActivityController<TirePressureMatchActivity> controller = Robolectric.buildActivity(TirePressureMatchActivity.class).setup();
        TirePressureMatchActivity match = controller.get();
        TextView leftFront = match.findViewById(R.id.tv_leftfor_tirepress);
        // Pressures show with one decimal: 2.36 and 2.41 both read "2.4", and the temperature 70
        // shows as "70.0".
        waitFor(() -> "2.4".equals(leftFront.getText().toString()));
        assertEquals("2.4", ((TextView) match.findViewById(R.id.tv_rightfor_tirepress)).getText().toString());
        assertEquals("1.5", ((TextView) match.findViewById(R.id.tv_leftback_tirepress)).getText().toString());
        assertEquals("70.0", ((TextView) match.findViewById(R.id.tv_leftback_tiretempure)).getText().toString());
        SharedPreferences sensors = RuntimeEnvironment.getApplication().getSharedPreferences("tire_sensor", Context.MODE_PRIVATE);
        assertEquals("S1", sensors.getString("LeftFroTire", ""));

        // Swap left front and right back.
        match.findViewById(R.id.toolbar_right_button2).performClick();
        // The second toolbar button opens the swap screen.
        idle();
        Intent toSwap = nextStarted(match);
        Activity swap = Robolectric.buildActivity(TireExchangeActivity.class, toSwap).setup().get();
        // Left front is picked first, then right back; the request below carries the first tyre's
        // sensor and the second tyre's place.
        swap.findViewById(R.id.tirepress_exchange_leftfro).performClick();
        idle();
        swap.findViewById(R.id.tirepress_exchange_rightback).performClick();
        idle();
        swap.findViewById(R.id.tirepress_exchange_btn).performClick();
        idle();
        confirmLatestAlert();
        waitFor(() -> "轮胎互换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // S1 was on the left front and goes to place 2, the right back wheel.
        assertEquals("S1", backend.last("/ws/v200/ChangeTirePlace").param("sensor"));
        assertEquals("2", backend.last("/ws/v200/ChangeTirePlace").param("place"));
        // After the server's ok the saved ids are swapped: S2 to the left front and S1 to the
        // right back.
        assertEquals("S2", sensors.getString("LeftFroTire", ""));
        assertEquals("S1", sensors.getString("RightBackTire", ""));

        // Settings: the server's limits come back on submit.
        match.findViewById(R.id.toolbar_right_button).performClick();
        idle();
        Intent toSettings = nextStarted(match);
        Activity settings = Robolectric.buildActivity(TireSettingActivity.class, toSettings).setup().get();
        // The settings screen toasts once its limits are loaded; submitting before that would send
        // values that are not loaded yet.
        waitFor(() -> "获取设置成功".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.toolbar_right_button).performClick();
        idle();
        confirmLatestAlert();
        waitFor(() -> backend.last("/ws/v200/SettingTire") != null);
        BackendServer.Request saved = backend.last("/ws/v200/SettingTire");
        // Values go out as decimals, so the integer temperature 80 is sent as "80.0".
        assertEquals("80.0", saved.param("temperature"));
        assertEquals("3.0", saved.param("preTireMaxPressure"));
        assertEquals("1.8", saved.param("preTireMinPressure"));
        assertEquals("3.1", saved.param("backTireMaxPressure"));
        assertEquals("1.9", saved.param("backTireMinPressure"));
        // Pausing and stopping the reading screen before the test ends leaves it stopped before
        // tearDown stops the server.
        controller.pause().stop();
    }

    @Test
    public void readingsResumeAfterLeavingAndComingBack() throws Exception {
        // Only place 1 is given, so only the left front label is filled.
        reply("/ws/v200/GetTireInfos", "{\"status\":1,\"list\":["
                + "{\"place\":1,\"pressure\":2.36,\"temperature\":31,\"sensor\":\"S1\",\"status\":0}]}");
        AppTestSupport.login();
        ActivityController<TirePressureMatchActivity> controller = Robolectric.buildActivity(TirePressureMatchActivity.class).setup();
        TextView leftFront = controller.get().findViewById(R.id.tv_leftfor_tirepress);
        waitFor(() -> "2.4".equals(leftFront.getText().toString()));

        // Leave the screen and come back: the readings are asked for again.
        int asked = backend.count("/ws/v200/GetTireInfos");
        controller.pause().stop().start().resume();
        waitFor(() -> backend.count("/ws/v200/GetTireInfos") > asked);
        controller.pause().stop();
    }

    @Test
    public void aRefusedSwapKeepsTheSensors() throws Exception {
        // status 0 with a message is the refused swap, which shows the failure toast.
        reply("/ws/v200/ChangeTirePlace", "{\"status\":0,\"msg\":\"传感器不存在\"}");
        AppTestSupport.login();
        SharedPreferences sensors = RuntimeEnvironment.getApplication().getSharedPreferences("tire_sensor", Context.MODE_PRIVATE);
        // No reading screen runs here, so the sensor ids are seeded directly and the swap screen
        // is built without an Intent.
        sensors.edit().putString("LeftFroTire", "S1").putString("RightBackTire", "S2").apply();
        Activity swap = Robolectric.buildActivity(TireExchangeActivity.class).setup().get();
        swap.findViewById(R.id.tirepress_exchange_leftfro).performClick();
        idle();
        swap.findViewById(R.id.tirepress_exchange_rightback).performClick();
        idle();
        swap.findViewById(R.id.tirepress_exchange_btn).performClick();
        idle();
        confirmLatestAlert();
        waitFor(() -> "轮胎互换失败,请检查设置！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused swap leaves both saved ids as they were.
        assertEquals("S1", sensors.getString("LeftFroTire", ""));
        assertEquals("S2", sensors.getString("RightBackTire", ""));
    }
}
