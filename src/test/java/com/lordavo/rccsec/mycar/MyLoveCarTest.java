/*
 * Tests the "my love car" screen's four pages and the mileage-set screen against stubbed replies.
 * Timestamps are built relative to now and to the current month, so the derived values stay fixed:
 * remaining mileage, overdue and remaining days, and oil per chart column. Each page is reached by
 * checking its radio button and then polling its fragment's list or chart until the async reply
 * has been applied. `listTexts` is also used by `MaintenanceTest`.
 */
package com.lordavo.rccsec.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.me.ui.MileageSetActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import carservice.BackendServer;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My love car (remind service, car info, device info, oil chart) and mileage set. */
@RunWith(RobolectricTestRunner.class)
public class MyLoveCarTest {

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
     * Gives the list a size by measuring it and laying it out in 1080×4000, then builds every
     * adapter row with `getView` and no recycled view. Rows therefore count whether or not they
     * are on screen.
     */
    static String listTexts(View root, int listId) {
        ListView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private static View fragmentView(Activity activity, int fragmentId) {
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(fragmentId).getView();
    }

    @Test
    public void myLoveCarShowsRemindsCarInfoDeviceInfoAndOilChart() throws Exception {
        // All reply times are in seconds relative to now. Next maintenance is due at 10000 + 5000
        // = 15000, leaving 300 km from 14700. The last maintenance, 400 days ago, is past its
        // interval of 12, so it shows as overdue.
        long now = System.currentTimeMillis() / 1000;
        reply("/ws/v200/RemindService", "{\"status\":1,\"cur_mileage\":14700,\"last_maintain_mileage\":10000,"
                + "\"maintain_mileage_interval\":5000,\"last_maintain_at\":" + (now - 400L * 86400)
                + ",\"maintain_time_interval\":12,\"last_yearly_inspection_at\":" + (now - 100L * 86400)
                + ",\"yearly_inspection_cycle\":1,\"insurance_end\":" + (now + 100L * 86400 + 3600) + "}");
        reply("/ws/v200/CarInfo", "{\"status\":1,\"brand_series\":\"大众 朗逸\",\"license\":\"粤B12345\","
                + "\"license_at\":1500000000,\"car_color\":\"白色\",\"motor_num\":\"M001\",\"car_body_num\":\"VIN001\",\"car_output\":\"1.6L\"}");
        reply("/ws/v200/DeviceInfo", "{\"status\":1,\"imei\":\"860000000000001\",\"sim_num\":\"1440000000001\",\"setup_by\":\"深圳四店\"}");
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        // Drives fall on day 2 and day 5 of this month, which land in columns 1 and 4. Distance
        // times average oil over 100 gives 50 × 8 / 100 = 4 and 100 × 6 / 100 = 6. Column 0 (day
        // 1) stays 0.
        long day2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(month + "-02 08:00").getTime() / 1000;
        long day5 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(month + "-05 09:00").getTime() / 1000;
        reply("/ws/v200/Drives", "{\"status\":1,\"lists\":["
                + "{\"distance\":50,\"average_oil\":8,\"begin_at\":" + day2 + ",\"end_at\":" + (day2 + 3600) + ",\"create_at\":" + day2 + "},"
                + "{\"distance\":100,\"average_oil\":6,\"begin_at\":" + day5 + ",\"end_at\":" + (day5 + 5400) + ",\"create_at\":" + day5 + "}]}");

        Intent intent = AppTestSupport.login();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MyLoveCarActivity.class);
        // `page_id` 0 opens on the remind page.
        intent.putExtra("page_id", 0);
        Activity activity = Robolectric.buildActivity(MyLoveCarActivity.class, intent).setup().get();

        View remind = fragmentView(activity, R.id.fragment_remind_service);
        waitFor(() -> listTexts(remind, R.id.remind_list).contains("300"));
        String reminds = listTexts(remind, R.id.remind_list);
        assertTrue(reminds, reminds.contains("距下次保养剩余里程\nAppCompatTextView: 300\nAppCompatTextView: 公里"));
        assertTrue(reminds, reminds.contains("保养已超出天数"));
        assertTrue(reminds, reminds.contains("距保险到期剩余天数\nAppCompatTextView: 100"));

        ((RadioButton) activity.findViewById(R.id.car_info)).setChecked(true);
        View carInfo = fragmentView(activity, R.id.fragment_car_info);
        waitFor(() -> listTexts(carInfo, R.id.remind_list).contains("粤B12345"));
        assertTrue(listTexts(carInfo, R.id.remind_list).contains("大众 朗逸"));

        ((RadioButton) activity.findViewById(R.id.device_info)).setChecked(true);
        View device = fragmentView(activity, R.id.fragment_device_info);
        waitFor(() -> listTexts(device, R.id.remind_list).contains("860000000000001"));
        assertTrue(listTexts(device, R.id.remind_list).contains("深圳四店"));

        ((RadioButton) activity.findViewById(R.id.oil_status)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ColumnChartView chart = fragmentView(activity, R.id.fragment_oil_status).findViewById(R.id.oil_status_chart);
        waitFor(() -> chart.getColumnChartData().getColumns().get(4).getValues().get(0).getValue() > 0);
        java.util.List<Column> columns = chart.getColumnChartData().getColumns();
        assertEquals(4f, columns.get(1).getValues().get(0).getValue(), 0.01f);
        assertEquals(6f, columns.get(4).getValues().get(0).getValue(), 0.01f);
        assertEquals(0f, columns.get(0).getValues().get(0).getValue(), 0.01f);
        // The Drives request's `date` must be six digits.
        assertTrue(backend.last("/ws/v200/Drives").param("date").matches("\\d{6}"));
    }

    @Test
    public void mileageSetSendsTheNewMileage() throws Exception {
        reply("/ws/v200/ObdInfo", "{\"status\":1,\"cur_mileage\":12000}");
        reply("/ws/v200/DeviceInfo", "{\"status\":1,\"serial_number\":\"SN001\"}");
        reply("/ws/v200/ModifyMileage", "{\"status\":1,\"msg\":\"修改成功\"}");
        Intent intent = AppTestSupport.login();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MileageSetActivity.class);
        Activity activity = Robolectric.buildActivity(MileageSetActivity.class, intent).setup().get();
        EditText mileage = activity.findViewById(R.id.cur_mileage);
        java.lang.reflect.Field vehicleId = MileageSetActivity.class.getDeclaredField("vehicleId");
        vehicleId.setAccessible(true);
        // The device's serial number arrives after the mileage.
        waitFor(() -> "SN001".equals(vehicleId.get(activity)));
        // The field is prefilled with 12000 from ObdInfo before any edit.
        assertEquals("12000", mileage.getText().toString());
        // Confirming the unchanged mileage must send nothing; only the later confirm with 23456
        // sends ModifyMileage, so exactly one request is recorded.
        activity.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mileage.setText("23456");
        activity.findViewById(R.id.confirm_btn).performClick();
        // A successful change finishes the activity and shows the server's message as a toast.
        waitFor(activity::isFinishing);
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/ws/v200/ModifyMileage")).count());
        assertEquals("23456", backend.last("/ws/v200/ModifyMileage").param("currentMileage"));
        assertEquals("SN001", backend.last("/ws/v200/ModifyMileage").param("serialNumber"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
