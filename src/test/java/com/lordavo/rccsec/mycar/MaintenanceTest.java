/*
 * Tests two maintenance screens. The cycle screen sends the typed mileage and lists the
 * maintenance items returned. The mode screen turns repair mode on and off by sending an SMS to
 * the device's SIM and calling Sleep on the backend. Both screens are opened with a device stored
 * through `RealTimeCarStatusTest.open`. Rows are read through `MyLoveCarTest.listTexts`. The mode
 * test must wait until the device's SIM number has loaded before toggling.
 */
package com.lordavo.rccsec.mycar;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceCycleActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import android.telephony.SmsManager;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.field;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static com.lordavo.rccsec.mycar.MyLoveCarTest.listTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance cycle by mileage; maintenance mode on and off. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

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

    @Test
    public void maintenanceCycleForTheTypedMileage() throws Exception {
        reply("/ws/v200/MaintainCycle", "{\"status\":1,\"maintain_items\":[{\"name\":\"更换机油\",\"price\":\"300\"},"
                + "{\"name\":\"更换机油滤清器\",\"price\":\"50\"}]}");
        Activity activity = RealTimeCarStatusTest.open(MaintenanceCycleActivity.class);
        ((EditText) activity.findViewById(R.id.etmileage)).setText("15000");
        activity.findViewById(R.id.confirm).performClick();
        waitFor(() -> ((android.widget.ListView) activity.findViewById(R.id.maintain_list)).getAdapter() != null);
        assertEquals("15000", backend.last("/ws/v200/MaintainCycle").param("mileage"));
        String rows = listTexts(activity.getWindow().getDecorView(), R.id.maintain_list);
        // The rendered rows must list the item names in reply order under the header 保养项目.
        assertTrue(rows, rows.contains("保养项目\nAppCompatTextView: 更换机油\nAppCompatTextView: 更换机油滤清器"));
    }

    @Test
    public void maintenanceModeOnAndOff() throws Exception {
        reply("/ws/v200/DeviceInfo", "{\"status\":1,\"sim_num\":\"14400000001\",\"serial_number\":\"SN001\"}");
        // `SEND_SMS` is granted up front so the SMS step can run; the sent messages are then read
        // back from the shadow `SmsManager`.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        Activity activity = RealTimeCarStatusTest.open(MaintenanceModeActivity.class);
        // The device's SIM number, which the commands go to, arrives after the screen opens.
        waitFor(() -> "14400000001".equals(field(field(field(activity, "presenter"), "modeModel"), "simNumber")));
        ToggleButton repair = activity.findViewById(R.id.repair_btn);
        assertFalse(repair.isChecked());

        // The click is wrapped in `setPressed` true/false, as a real touch would do, so code
        // checking `isPressed` sees a user click.
        repair.setPressed(true);
        repair.performClick();
        repair.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog duration = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second duration and confirms. The SMS "#100#1#60##" goes to the SIM number,
        // and Sleep gets `mins` 60 and the serial number. The toggle is checked only after the
        // success toast.
        duration.getListView().performItemClick(null, 1, 1);
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.last("/ws/v200/Sleep") != null);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("14400000001", sms.getDestinationAddress());
        assertEquals("#100#1#60##", sms.getText());
        assertEquals("60", backend.last("/ws/v200/Sleep").param("mins"));
        assertEquals("SN001", backend.last("/ws/v200/Sleep").param("serialNumber"));
        waitFor(() -> "开启维修模式成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(repair.isChecked());

        repair.setPressed(true);
        repair.performClick();
        repair.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the mode off asks for confirmation in a dialog with its own `confirm_bt`. The
        // SMS becomes "#100#0##" and Sleep gets `mins` 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_bt).performClick();
        waitFor(() -> "关闭维修模式成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("#100#0##", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals("0", backend.last("/ws/v200/Sleep").param("mins"));
        assertFalse(repair.isChecked());
    }
}
