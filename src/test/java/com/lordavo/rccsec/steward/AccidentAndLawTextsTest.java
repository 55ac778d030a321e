/*
 * Checks the fixed text screens reached from the car business list and the accident handling list,
 * under Robolectric with a fresh local backend and a logged-in session set up before each test.
 * Navigation is followed by clicking a row by position, taking the started intent from nextStarted
 * and building the target activity from it. Page content is checked by searching the joined
 * visible texts of the target window. List sizes and row positions are fixed expectations of the
 * lists' content.
 */
package com.lordavo.rccsec.steward;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.steward.ui.AccidentCameraActivity;
import com.lordavo.rccsec.module.steward.ui.AccidentDisposeActivity;
import com.lordavo.rccsec.module.steward.ui.AccidentGuideActivity;
import com.lordavo.rccsec.module.steward.ui.CarBusinessActivity;
import com.lordavo.rccsec.module.steward.ui.CarBusinessInfoActivity;
import com.lordavo.rccsec.module.steward.ui.EmergencyActivity;
import com.lordavo.rccsec.module.steward.ui.LiabilityInfoActivity;
import com.lordavo.rccsec.module.steward.ui.LiabilityJudgmentActivity;
import com.lordavo.rccsec.module.steward.ui.TrafficLawsActivity;
import com.lordavo.rccsec.module.steward.ui.TrafficLawsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car business, traffic laws and liability judgment texts; accident handling to guide and emergency repair. */
@RunWith(RobolectricTestRunner.class)
public class AccidentAndLawTextsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Every test here opens screens that need a logged-in session, so login is done once in
        // setUp.
        AppTestSupport.login();
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the settings helper, the clicked view comes from adapter.getView, so rows beyond the
     * laid-out area, such as 15, can be clicked. nextStarted then waits for the screen the click
     * started.
     */
    private static Intent clickRow(Activity activity, int position) throws Exception {
        ListView list = activity.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(activity);
    }

    /**
     * Collects every visible text in the window, toolbar included, into one string for contains
     * checks.
     */
    private static String texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void carBusinessAndTrafficLaws() throws Exception {
        Activity business = Robolectric.buildActivity(CarBusinessActivity.class).setup().get();
        // Nineteen rows; the indexes 1 and 15 below depend on this order.
        assertEquals(19, ((ListView) business.findViewById(R.id.list_view)).getAdapter().getCount());

        // A business row shows its section of the DMV text and the call bar with the service number.
        Intent info = clickRow(business, 1);
        assertEquals(CarBusinessInfoActivity.class.getName(), info.getComponent().getClassName());
        String page = texts(Robolectric.buildActivity(CarBusinessInfoActivity.class, info).setup().get());
        // Row 1's page holds only its own section: one form name is present and another is absent,
        // and the service number is shown in the call bar.
        assertTrue(page, page.contains("机动车转移登记申请表"));
        assertFalse(page, page.contains("机动车注册登记申请表"));
        assertTrue(page, page.contains("4000000000"));

        // The law rows open a list of laws; each law opens its own text.
        Intent laws = clickRow(business, 15);
        assertEquals(TrafficLawsActivity.class.getName(), laws.getComponent().getClassName());
        Activity lawList = Robolectric.buildActivity(TrafficLawsActivity.class, laws).setup().get();
        assertEquals(2, ((ListView) lawList.findViewById(R.id.list_view)).getAdapter().getCount());
        Intent law = clickRow(lawList, 1);
        String lawText = texts(Robolectric.buildActivity(TrafficLawsInfoActivity.class, law).setup().get());
        assertTrue(lawText, lawText.contains("《道路交通安全法实施条例》"));
    }

    @Test
    public void accidentHandlingToJudgmentGuideAndEmergency() throws Exception {
        Activity dispose = Robolectric.buildActivity(AccidentDisposeActivity.class).setup().get();

        // The photo row opens the accident camera once the camera permission is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(AccidentCameraActivity.class.getName(), clickRow(dispose, 0).getComponent().getClassName());

        Intent judgment = clickRow(dispose, 1);
        assertEquals(LiabilityJudgmentActivity.class.getName(), judgment.getComponent().getClassName());
        Activity judgments = Robolectric.buildActivity(LiabilityJudgmentActivity.class, judgment).setup().get();
        assertEquals(2, ((ListView) judgments.findViewById(R.id.list_view)).getAdapter().getCount());
        // The second judgment row opens LiabilityInfoActivity with its own case text.
        Intent one = clickRow(judgments, 1);
        String judgmentText = texts(Robolectric.buildActivity(LiabilityInfoActivity.class, one).setup().get());
        assertTrue(judgmentText, judgmentText.contains("由变道车辆负全部责任"));

        Intent guide = clickRow(dispose, 2);
        assertEquals(AccidentGuideActivity.class.getName(), guide.getComponent().getClassName());
        String guideText = texts(Robolectric.buildActivity(AccidentGuideActivity.class, guide).setup().get());
        assertTrue(guideText, guideText.contains("从车前、车后和碰撞部位拍摄现场照片"));

        // Row 5 opens the emergency screen; rows 3 and 4 are not checked here.
        Intent emergency = clickRow(dispose, 5);
        assertEquals(EmergencyActivity.class.getName(), emergency.getComponent().getClassName());
        String emergencyText = texts(Robolectric.buildActivity(EmergencyActivity.class, emergency).setup().get());
        assertTrue(emergencyText, emergencyText.contains("装上备胎"));
    }
}
