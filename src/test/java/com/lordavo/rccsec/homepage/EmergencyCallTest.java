/*
 * Robolectric tests of EmergencyCallActivity, the screen that lists phone numbers and places a
 * call for the chosen row. Each test starts a stubbed backend, logs in, grants CALL_PHONE and has
 * StoreInfo return a store named 星河4S店 with help number 4000123456. The open helper starts the
 * screen with a type and title and waits until the store row is shown. The dial helper taps a
 * row's number, confirms the prompt and returns the intent the screen starts. The tests then check
 * the dialled number, whether the call is reported back to the backend, and what happens when the
 * permission is missing.
 */
package com.lordavo.rccsec.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.steward.ui.EmergencyCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The emergency call list dials the chosen number. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallTest {

    /**
     * The stubbed backend started for each test; its last(path) returns the most recent request to
     * that path, or null if none came.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.login();
        // Granted before any screen opens, so dial starts the call at once; the permission test
        // takes it away again before opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        reply("/ws/v200/StoreInfo", "{\"status\":1,\"name\":\"星河4S店\",\"tel_help\":\"4000123456\"}");
    }

    @After
    public void tearDown() {
        // Posted main-looper work runs after the backend is stopped, so nothing queued by the
        // screen carries over into the next test.
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list as the home page opens it (type 3, the rescue title) or with another type. */
    private Activity open(int type, String title) throws Exception {
        // The type extra chooses which list the screen builds: 3 gives the single store rescue row
        // and 5 the insurance companies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyCallActivity.class)
                .putExtra("type", type).putExtra("title", title);
        Activity list = Robolectric.buildActivity(EmergencyCallActivity.class, intent).setup().get();
        // Returns only when StoreInfo has been requested and row 0 shows the store name, so the
        // rows are already filled when the tests assert on them.
        waitFor(() -> backend.last("/ws/v200/StoreInfo") != null
                && ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount() > 0
                && "星河4S店".equals(row(list, 0, R.id.title)));
        return list;
    }

    /**
     * Builds a new row view through getView with no recycled view and reads one TextView from it,
     * so a row can be read even when the list has not laid it out.
     */
    private static String row(Activity list, int position, int id) {
        ListView lv = list.findViewById(R.id.list_view);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Taps a row's number and confirms the prompt; returns the call the app starts. */
    private static Intent dial(Activity list, int position) {
        ListView lv = list.findViewById(R.id.list_view);
        // The click goes to the row's phone_num view, not to the list item, so this path is the
        // number view's own click listener.
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.phone_num).performClick();
        // The confirm prompt must be open at this point; if the tap showed no dialog,
        // getLatestDialog returns null or an older dialog, and the click fails or lands on the
        // wrong one.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompts_confirm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no activity was started, as in the permission test, where the tap asks for
        // CALL_PHONE and does not call.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void theRescueListDialsTheStoresNumber() throws Exception {
        // 3 with the rescue title is how the home page opens this list.
        Activity list = open(3, "紧急救援");
        assertEquals("紧急救援", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("4S店救援电话，24小时", row(list, 0, R.id.info));

        Intent call = dial(list, 0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());
        // a rescue call is not reported
        shadowOf(list).receiveResult(call, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(backend.last("/ws/v200/CallInsurancePhone"));
    }

    @Test
    public void theInsuranceListDialsTheChosenCompanyAndReportsTheCall() throws Exception {
        Activity list = open(5, "保险电话");
        // The insurance list has 32 rows in all, and row 1 has an empty info line.
        assertEquals(32, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("平安汽车保险", row(list, 1, R.id.title));
        assertEquals("", row(list, 1, R.id.info));

        // Row 2 is dialled here, not row 1; the number it calls, 95518, is the one the report must
        // carry.
        Intent call = dial(list, 2);
        assertEquals("tel:95518", call.getDataString());
        shadowOf(list).receiveResult(call, Activity.RESULT_OK, null);
        // For this list, returning from the call sends CallInsurancePhone, and its phoneNum
        // parameter equals the number that was dialled.
        waitFor(() -> backend.last("/ws/v200/CallInsurancePhone") != null);
        assertEquals("95518", backend.last("/ws/v200/CallInsurancePhone").param("phoneNum"));
    }

    @Test
    public void withoutTheCallPermissionTheAppAsksForItAndDialsOnceGranted() throws Exception {
        // Overrides the grant from setUp for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Activity list = open(3, "紧急救援");
        // The returned intent is ignored; with no permission the tap only asks for it, and the
        // assertNull below checks that no call has started yet.
        dial(list, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Granting in the shadow first and then passing PERMISSION_GRANTED to the callback copies
        // what the system does, so the screen dials the number it remembered from the earlier tap.
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:4000123456", shadowOf(list).getNextStartedActivity().getDataString());
    }
}
