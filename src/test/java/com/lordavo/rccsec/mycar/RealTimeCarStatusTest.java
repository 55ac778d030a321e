/*
 * Drives the real-time car status activity through its bottom tabs against a local backend, whose
 * replies are registered per path before the activity opens, then checks the text each tab's
 * fragment renders. Each test starts a fresh backend and stops it afterwards. storeDevice, open
 * and fragmentView are static so other tests in the package reuse the same login, launch and
 * fragment lookup. Values filled in asynchronously are polled with waitFor before anything that
 * depends on them is asserted.
 */
package com.lordavo.rccsec.mycar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.mycar.ui.RealTimeCarStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static com.lordavo.rccsec.mycar.MyLoveCarTest.listTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-time car status, OBD values, car detection score, malfunction codes. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeCarStatusTest {

    /**
     * Fresh for each test; the waitFor conditions below check it to see which requests have
     * reached it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Runs any callbacks still queued on the main thread, so none carry over into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device info that the home page stores after login, with the given fault feature. */
    static void storeDevice(boolean fault) {
        // commit writes the value before the method returns, so it is already in place when the
        // activity reads it. The fault flag is concatenated into the JSON unquoted, so true
        // becomes the literal "fault":true.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE).edit()
                .putString("device_info", "{\"id\":7,\"deviceType\":2,\"serialNumber\":\"SN001\",\"feature\":{\"fault\":" + fault + "}}")
                .commit();
    }

    static Activity open(Class<? extends Activity> cls) throws Exception {
        // Starts from the logged-in intent that AppTestSupport.login builds, keeping its extras
        // and only retargeting the component to cls.
        Intent intent = AppTestSupport.login();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup takes the activity through create, start, resume and visible, so its fragments are
        // attached when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View fragmentView(Activity activity, int id) {
        // Looks up the fragment by its container id; getView throws a NullPointerException if no
        // fragment sits in that container.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id).getView();
    }

    @Test
    public void statusObdDetectionAndMalfunctionCodes() throws Exception {
        // Engine revs are sent as the integer 2000 but expected below as 2000.0rpm, so the view
        // shows the value as a floating-point number.
        reply("/ws/v200/ObdInfo", "{\"status\":1,\"speed\":60,\"battery_voltage\":12.6,\"engine_revs\":2000,"
                + "\"engine_water_temperature\":90,\"cur_mileage\":12345}");
        reply("/ws/v200/Healthy", "{\"status\":1,\"point\":86}");
        reply("/ws/v200/ErrInfo", "{\"status\":1,\"errList\":[{\"error_code\":\"P0101\",\"error_info\":\"空气流量传感器故障\"},"
                + "{\"error_code\":\"P0300\",\"error_info\":\"随机失火\"}]}");
        // Stored before open so the device info is already in preferences when the activity
        // starts.
        storeDevice(true);
        Activity activity = open(RealTimeCarStatusActivity.class);

        View status = fragmentView(activity, R.id.fragment_real_status);
        TextView mileage = status.findViewById(R.id.real_time_mileage);
        // Waits on mileage because it is filled asynchronously from the ObdInfo reply; once it
        // matches, the other fields from the same reply are read directly.
        waitFor(() -> "12345".equals(mileage.getText().toString()));
        assertEquals("电压 12.6V", ((TextView) status.findViewById(R.id.battery_voltage)).getText().toString());
        assertEquals("转速 2000.0rpm", ((TextView) status.findViewById(R.id.engine_speed)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.bottom_title).findViewById(R.id.real_time_obd)).setChecked(true);
        View obd = fragmentView(activity, R.id.fragment_real_obd);
        // Expected rows follow listTexts' output: the label, a newline, then the value prefixed by
        // its view's class name.
        waitFor(() -> listTexts(obd, R.id.real_obd_list).contains("车速(km/h)\nAppCompatTextView: 60"));
        String rows = listTexts(obd, R.id.real_obd_list);
        assertTrue(rows, rows.contains("发动机状态\nAppCompatTextView: 开"));
        assertTrue(rows, rows.contains("电瓶电压(V)\nAppCompatTextView: 12.6"));

        ((RadioButton) activity.findViewById(R.id.bottom_title).findViewById(R.id.car_detection)).setChecked(true);
        View detection = fragmentView(activity, R.id.fragment_car_detection);
        ImageView start = detection.findViewById(R.id.car_detection);
        start.performClick();
        // Waits for the Healthy request, then advances the main looper two seconds so delayed work
        // posted for the result can run before the prompt is read.
        waitFor(() -> backend.last("/ws/v200/Healthy") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("您的车辆得分：86分", ((TextView) detection.findViewById(R.id.car_detection_prompt)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.bottom_title).findViewById(R.id.malfunction_detection)).setChecked(true);
        View malfunction = fragmentView(activity, R.id.fragment_malfunction_detection);
        // Waiting for the second code means the whole ErrInfo list has been bound before it is
        // read.
        waitFor(() -> listTexts(malfunction, R.id.malfunction_list).contains("P0300"));
        String codes = listTexts(malfunction, R.id.malfunction_list);
        assertTrue(codes, codes.contains("P0101\nAppCompatTextView: 空气流量传感器故障"));
    }
}
