/*
 * Checks the remind settings screen and the insurance screens against canned backend replies. The
 * remind tests compute expected next mileage and dates from the server's last values plus its
 * intervals, then edit the last mileage and check the recalculation and the push-config request.
 * The insurance test follows one path through three activities: the type list, that type's policy
 * history and the policy PDF screen, each built from the Intent the previous one started. The PDF
 * screen fetches a URL for the policy and downloads the file into the cache directory.
 */
package com.lordavo.rccsec.steward;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.me.ui.InsuranceHistoryActivity;
import com.lordavo.rccsec.module.me.ui.InsurancePdfActivity;
import com.lordavo.rccsec.module.me.ui.MyInsurancesActivity;
import com.lordavo.rccsec.module.steward.ui.RemindSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remind settings; my insurances to the insurance history to the policy PDF. */
@RunWith(RobolectricTestRunner.class)
public class RemindAndInsurancesTest {

    /**
     * Recreated for each test; besides the canned replies it serves the policy PDF file from its
     * own base URL.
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
     * Builds the row's real view through the adapter so the item-click handler gets a non-null
     * view, idles the main looper, and returns the Intent the click started.
     */
    private static Intent clickRow(Activity activity, int position) throws Exception {
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(activity);
    }

    @Test
    public void remindSettingsFromTheServerAndALocalEdit() throws Exception {
        // Calendar.getInstance keeps the current milliseconds, but dividing by 1000 below drops
        // them, since the reply gives times in whole seconds.
        Calendar lastMaintain = Calendar.getInstance();
        lastMaintain.set(2026, Calendar.MARCH, 10, 12, 0, 0);
        Calendar lastInspection = Calendar.getInstance();
        lastInspection.set(2025, Calendar.JUNE, 1, 12, 0, 0);
        // Worked values: next maintenance mileage is 10000 + 6000 = 16000, next maintenance date
        // is six months (maintain_time_interval) after lastMaintain, and next inspection is two
        // years (yearly_inspection_cycle) after lastInspection.
        reply("/ws/v200/RemindService", "{\"status\":1,\"cur_mileage\":12500,\"last_maintain_mileage\":10000,"
                + "\"maintain_mileage_interval\":6000,\"last_maintain_at\":" + lastMaintain.getTimeInMillis() / 1000
                + ",\"maintain_time_interval\":6,\"last_yearly_inspection_at\":" + lastInspection.getTimeInMillis() / 1000
                + ",\"yearly_inspection_cycle\":2,\"insurance_end\":0}");
        // The loaded push config is 3; the later edit must keep those bits when it sets its own.
        reply("/ws/v200/getPushConfig", "{\"status\":1,\"push_config\":3}");
        AppTestSupport.login();
        Activity remind = Robolectric.buildActivity(RemindSetActivity.class).setup().get();
        TextView nextMileage = remind.findViewById(R.id.next_maintain_mileage);
        // The mileage label is filled once the reply is parsed; the dates and current mileage are
        // set in the same pass, so they can be asserted without waiting again.
        waitFor(() -> "16000公里".equals(nextMileage.getText().toString()));
        assertEquals("12500公里", ((TextView) remind.findViewById(R.id.current_mileage)).getText().toString());
        assertEquals("2026年09月10日", ((TextView) remind.findViewById(R.id.next_maintain_date)).getText().toString());
        assertEquals("2027年06月01日", ((TextView) remind.findViewById(R.id.next_inspection_date)).getText().toString());
        // Waiting for the request alone is not enough, because its answer has not been applied
        // yet; the pause below lets it land before the edit.
        waitFor(() -> backend.last("/ws/v200/getPushConfig") != null);
        // Its answer comes back on the main looper a moment after the request.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);

        // A new last-maintenance mileage moves the next one and turns the remind option on.
        ((EditText) remind.findViewById(R.id.last_maintain_mileage)).setText("11000");
        // The next mileage updates as soon as the text changes, with no wait: 11000 + 6000 =
        // 17000.
        assertEquals("17000公里", nextMileage.getText().toString());
        waitFor(() -> backend.last("/ws/v200/setPushConfig") != null);
        // The expected value is the loaded 3 with bit 0x400000 OR-ed in, 4194307; without the
        // earlier pause the edit could combine with a config that has not loaded yet.
        assertEquals(String.valueOf(3 | 0x400000), backend.last("/ws/v200/setPushConfig").param("push_config"));
    }

    @Test
    public void aLastMaintenanceMileageBeyondIntIsKept() throws Exception {
        // No date fields here, so only the mileage path is checked.
        reply("/ws/v200/RemindService", "{\"status\":1,\"cur_mileage\":12500,\"last_maintain_mileage\":10000,"
                + "\"maintain_mileage_interval\":6000,\"maintain_time_interval\":6,\"yearly_inspection_cycle\":2}");
        AppTestSupport.login();
        Activity remind = Robolectric.buildActivity(RemindSetActivity.class).setup().get();
        TextView nextMileage = remind.findViewById(R.id.next_maintain_mileage);
        waitFor(() -> "16000公里".equals(nextMileage.getText().toString()));

        ((EditText) remind.findViewById(R.id.last_maintain_mileage)).setText("123456789012");
        // 123456789012 is far above Integer.MAX_VALUE (2147483647), yet 123456789012 + 6000 =
        // 123456795012 comes out exactly, so the sum is done in long.
        assertEquals("123456795012公里", nextMileage.getText().toString());
        // Reads the private preMaintainMileage field through AppTestSupport.field to check the
        // typed value was stored whole, not cut to an int.
        assertEquals(123456789012L, (long) AppTestSupport.field(remind, "preMaintainMileage"));
    }

    @Test
    public void myInsurancesToHistoryToThePdf() throws Exception {
        // The PDF URL points back at the test server, so the download is served by the path
        // registered below.
        String pdfUrl = backend.baseUrl() + "/files/policy.pdf";
        reply("/ws/v500/GetAllInsuranceType", "{\"status\":1,\"insuranceTypes\":["
                + "{\"type\":\"JQX\",\"name\":\"交强险\"},{\"type\":\"SYX\",\"name\":\"商业险\"}]}");
        // Row 1 is the P2026 policy; its detailUrl query (id=2026, insuranceType=SYX) is what the
        // PDF screen later sends as insuranceId and insuranceType.
        reply("/ws/v500/GetInsurancesByType", "{\"status\":1,\"insurances\":["
                + "{\"paperNumber\":\"P2025\",\"startDate\":\"2025-01-01\",\"endDate\":\"2025-12-31\",\"status\":2,"
                + "\"detailUrl\":\"http://127.0.0.1/pdf?id=2025&insuranceType=SYX\"},"
                + "{\"paperNumber\":\"P2026\",\"startDate\":\"2026-01-01\",\"endDate\":\"2026-12-31\",\"status\":1,"
                + "\"detailUrl\":\"http://127.0.0.1/pdf?id=2026&insuranceType=SYX\"}]}");
        reply("/ws/insurance/GetInsurancePdfUrl", "{\"status\":1,\"data\":{\"url\":\"" + pdfUrl + "\"}}");
        // A minimal PDF body; the test compares the cached file with it byte for byte.
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        reply("/files/policy.pdf", pdf);
        AppTestSupport.login();

        Activity types = Robolectric.buildActivity(MyInsurancesActivity.class).setup().get();
        ListView typeList = types.findViewById(R.id.list_view);
        waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 2);
        // Row 1 is the second type, so the history Intent must carry "SYX" as its type extra.
        Intent toHistory = clickRow(types, 1);
        assertEquals("SYX", toHistory.getStringExtra("type"));

        Activity history = Robolectric.buildActivity(InsuranceHistoryActivity.class, toHistory).setup().get();
        ListView historyList = history.findViewById(R.id.list_view);
        waitFor(() -> historyList.getAdapter() != null && historyList.getAdapter().getCount() == 2);
        // The history screen queries by the type it was started with.
        assertEquals("SYX", backend.last("/ws/v500/GetInsurancesByType").param("insuranceType"));
        assertTrue(visibleTexts(historyList.getAdapter().getView(1, null, historyList)).contains("P2026"));
        Intent toPdf = clickRow(history, 1);

        Activity pdfScreen = Robolectric.buildActivity(InsurancePdfActivity.class, toPdf).setup().get();
        RelativeLayout root = pdfScreen.findViewById(R.id.ll_root);
        // The PDF screen adds one ViewPager to its root and gives it an adapter only after the
        // file is downloaded, so this wait also covers the download.
        waitFor(() -> root.getChildCount() == 1 && ((ViewPager) root.getChildAt(0)).getAdapter() != null);
        BackendServer.Request asked = backend.last("/ws/insurance/GetInsurancePdfUrl");
        assertEquals("2026", asked.param("insuranceId"));
        assertEquals("SYX", asked.param("insuranceType"));
        // The file is read back from the activity's cache directory under the name policy.pdf.
        File saved = new File(pdfScreen.getCacheDir(), "policy.pdf");
        assertEquals(pdf, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
    }
}
