/*
 * Robolectric tests that the home page's shortcut grid, the three grids on MorePageActivity and
 * the me tab's menu each start the right screen. setUp stubs one account with a device of type 3,
 * four tyres and the cloud key, and the home helper logs in, opens Home, waits for the user info,
 * feeds a location fix and lets timed work run. The tap helper clicks one grid position and
 * returns the class of the started activity, or null when nothing started. assertOpens compares
 * every position of a grid with a list of expected screens. Further tests change the replies for
 * an expired plan or an unsupported device, where some positions show a prompt instead of opening
 * a screen.
 */
package com.lordavo.rccsec.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.application.ui.AlarmMessageActivity;
import com.lordavo.rccsec.module.application.ui.AroundSearchActivity;
import com.lordavo.rccsec.module.application.ui.DrivingBehaviorActivity;
import com.lordavo.rccsec.module.application.ui.NavigationActivity;
import com.lordavo.rccsec.module.application.ui.TaoYouActivity;
import com.lordavo.rccsec.module.application.ui.TrafficStatusActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;
import com.lordavo.rccsec.module.homepage.ui.HomePageFragment;
import com.lordavo.rccsec.module.homepage.ui.MorePageActivity;
import com.lordavo.rccsec.module.login.ui.HomeActivity;
import com.lordavo.rccsec.module.me.ui.AddressManageActivity;
import com.lordavo.rccsec.module.me.ui.MileageSetActivity;
import com.lordavo.rccsec.module.me.ui.MyInsurancesActivity;
import com.lordavo.rccsec.module.me.ui.MyOrderActivity;
import com.lordavo.rccsec.module.mycar.ui.DriveReviewActivity;
import com.lordavo.rccsec.module.mycar.ui.InsuranceAccountActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceCycleActivity;
import com.lordavo.rccsec.module.mycar.ui.MaintenanceModeActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageSearchActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.mycar.ui.RealTimeCarStatusActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;
import com.lordavo.rccsec.module.steward.ui.AccidentDisposeActivity;
import com.lordavo.rccsec.module.steward.ui.CarBusinessActivity;
import com.lordavo.rccsec.module.steward.ui.FourSStewardActivity;
import com.lordavo.rccsec.module.steward.ui.MessageBoardActivity;
import com.lordavo.rccsec.module.steward.ui.RemindSetActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.module.steward.ui.TirePressureMatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.settle;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home page's shortcuts, MorePage's three grids and the me tab's menu open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * Started fresh in every setUp and stopped in tearDown once its pending calls have settled.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The /users reply is the account AppTestSupport.login signs in with; here its device_type
        // is 3 and it has 4 tires.
        backend = AppTestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // this account's car: a tyre-pressure device with four tyres, maintenance mode and the cloud key
        reply("/users", "[{\"user\":\"13800000000\",\"password\":\"123456\",\"token\":\"t-1\",\"grades\":1,"
                + "\"device_type\":3,\"tires\":4,\"sim_num\":\"14400000000\",\"tel_service\":\"4000000000\","
                + "\"expire_data\":\"2027-12-31\"}]");
        reply("/ws/v500/GetUserInfo", "{\"status\":1,\"user\":{\"id\":3,\"phone\":\"13800000000\",\"hasSecurityPwd\":true},"
                + "\"device\":{\"id\":7,\"serialNumber\":\"RC5600001234\",\"deviceType\":3,\"deviceModel\":1,"
                + "\"feature\":{\"cloudKey\":true,\"maintainConfig\":true}},\"store\":{\"name\":\"示例汽车服务店\"}}");
        // This GpsTrack reply has no last_gps_info_at, unlike the one in HomePageTest.
        reply("/ws/v500/GpsTrack", "{\"status\":1,\"x\":114.05,\"y\":22.54}");
        // Status 1 keeps the plan active; only the expired-plan test replaces it with 301.
        reply("/ws/v500/GetDeviceGps", "{\"status\":1}");
    }

    @After
    public void tearDown() throws Exception {
        settle(backend);
        // Uses HomePageTest's static list, since home() records its controller there too.
        HomePageTest.closeHomes();
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home after the login, its home page located and its device info loaded, as a user finds it. */
    private FragmentActivity home() throws Exception {
        // Stored through HomePageTest.opened so tearDown stops it.
        org.robolectric.android.controller.ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, AppTestSupport.login()).setup();
        HomePageTest.opened.add(controller);
        FragmentActivity home = controller.get();
        HomePageFragment page = (HomePageFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_home_page);
        waitFor(() -> backend.last("/ws/v500/GetUserInfo") != null);
        settle(backend);
        // After the user info the page gets its fix, so everything the shortcuts check is loaded
        // before the grid is tapped.
        HomePageTest.locate(page, 22.50, 114.00);
        settle(backend);
        // Runs main-looper tasks posted for up to 600 ms ahead, which plain idle would not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return home;
    }

    /**
     * The intent of the most recent tap, kept so morePage can start MorePageActivity with the
     * exact intent the home page sent.
     */
    private static Intent opened;

    private static String tap(Activity screen, GridView grid, int position) {
        // Clears earlier starts, so a null result below means this tap started nothing, for
        // example when it opened a prompt.
        shadowOf(screen).clearNextStartedActivities();
        // Passes the position as the item id too, so click listeners that read either one get the
        // same value.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        opened = shadowOf(screen).getNextStartedActivity();
        return opened == null ? null : opened.getComponent().getClassName();
    }

    /** MorePage as the home page's last shortcut opens it. */
    private static Activity morePage(FragmentActivity home) {
        // Position 9 is the last home shortcut.
        assertEquals(MorePageActivity.class.getName(), tap(home, home.findViewById(R.id.page_titles), 9));
        return Robolectric.buildActivity(MorePageActivity.class, opened).setup().get();
    }

    private static void assertOpens(Activity screen, GridView grid, List<Class<?>> screens) {
        // Checks the count first, so a grid with an extra or missing item fails even when the
        // listed positions all match.
        assertEquals(screens.size(), grid.getAdapter().getCount());
        for (int i = 0; i < screens.size(); i++) {
            assertEquals("item " + i, screens.get(i).getName(), tap(screen, grid, i));
        }
    }

    @Test
    public void eachHomeShortcutOpensItsScreen() throws Exception {
        FragmentActivity home = home();
        GridView grid = home.findViewById(R.id.page_titles);
        // Position 6 is labelled with four_s_steward and opens FourSStewardActivity.
        assertEquals(home.getString(R.string.four_s_steward),
                ((TextView) grid.getAdapter().getView(6, null, grid)).getText().toString());
        assertOpens(home, grid, Arrays.asList(MyLoveCarActivity.class, DigitKeyMainActivity.class,
                TaoYouActivity.class, SafeGuardActivity.class, AlarmMessageActivity.class, DriveReviewActivity.class,
                FourSStewardActivity.class, DVRActivity.class, ServiceCenterActivity.class, MorePageActivity.class));
    }

    @Test
    public void morePagesThreeGridsOpenTheirScreens() throws Exception {
        Activity more = morePage(home());
        assertOpens(more, more.findViewById(R.id.page_application), Arrays.asList(NavigationActivity.class,
                ServiceCenterActivity.class, AlarmMessageActivity.class, DrivingBehaviorActivity.class,
                AroundSearchActivity.class, TrafficStatusActivity.class, DigitKeyMainActivity.class));
        assertOpens(more, more.findViewById(R.id.page_car), Arrays.asList(SafeGuardActivity.class,
                MyLoveCarActivity.class, RealTimeCarStatusActivity.class, InsuranceAccountActivity.class,
                MaintenanceModeActivity.class, MessageSearchActivity.class, MaintenanceCycleActivity.class,
                DriveReviewActivity.class));
        assertOpens(more, more.findViewById(R.id.page_steward), Arrays.asList(AccidentDisposeActivity.class,
                FourSStewardActivity.class, MessageBoardActivity.class, CarBusinessActivity.class,
                TirePressureMatchActivity.class, DVRActivity.class));
    }

    @Test
    public void anExpiredPlanTurnsTheServiceShortcutsIntoTheRechargePrompt() throws Exception {
        reply("/ws/v500/GetDeviceGps", "{\"status\":301,\"msg\":\"服务已到期\"}");
        FragmentActivity home = home();
        waitFor(() -> HomePageTest.prefs().getBoolean("needServiceRecharge", false));
        GridView grid = home.findViewById(R.id.page_titles);
        // safe guard, alarms and drive review wait for the recharge; the others open
        for (int i : new int[]{3, 4, 5}) {
            // Positions 3, 4 and 5 start nothing while the plan is expired.
            assertNull("item " + i, tap(home, grid, i));
        }
        assertEquals(MyLoveCarActivity.class.getName(), tap(home, grid, 0));
        // Taps a blocked shortcut again to read the prompt it shows; confirming the prompt opens
        // ServiceCenterActivity.
        tap(home, grid, 3);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.service_recharge_msg),
                ((TextView) recharge.findViewById(R.id.prompts_content)).getText().toString());
        recharge.findViewById(R.id.prompts_confirm_bt).performClick();
        assertEquals(ServiceCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // MorePage checks the same plan, the dash camera too
        Activity more = morePage(home);
        // Steward position 5 (DVR) and application position 3 (driving behaviour) are blocked as
        // well, while steward position 1 still opens.
        assertNull(tap(more, more.findViewById(R.id.page_steward), 5));
        assertNull(tap(more, more.findViewById(R.id.page_application), 3));
        assertEquals(FourSStewardActivity.class.getName(), tap(more, more.findViewById(R.id.page_steward), 1));
    }

    @Test
    public void aCarWithoutTheCloudKeyOrTheDeviceModelGetsTheNotSupportedPrompt() throws Exception {
        // Device type 2, model 2 and no cloud key, which the following taps reject.
        reply("/ws/v500/GetUserInfo", "{\"status\":1,\"user\":{\"id\":3,\"phone\":\"13800000000\"},"
                + "\"device\":{\"id\":7,\"serialNumber\":\"RC5600001234\",\"deviceType\":2,\"deviceModel\":2,"
                + "\"feature\":{\"cloudKey\":false}}}");
        FragmentActivity home = home();
        // Position 1 is the digit key; it shows the device_not_support prompt instead of opening.
        assertNull(tap(home, home.findViewById(R.id.page_titles), 1));
        assertEquals(home.getString(R.string.device_not_support),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompts_content)).getText().toString());
        Activity more = morePage(home);
        // Car positions 2 (real-time status) and 4 (maintenance mode) and steward position 4
        // (tyre-pressure match) start nothing for this device, while car position 1 still opens.
        assertNull(tap(more, more.findViewById(R.id.page_car), 2));
        assertNull(tap(more, more.findViewById(R.id.page_car), 4));
        assertNull(tap(more, more.findViewById(R.id.page_steward), 4));
        assertEquals(MyLoveCarActivity.class.getName(), tap(more, more.findViewById(R.id.page_car), 1));
    }

    @Test
    public void theMeTabsMenuEntriesOpenTheirScreens() throws Exception {
        FragmentActivity home = home();
        // Clicks the view with id 3, after which Home shows the me_menu list read below.
        home.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = home.findViewById(R.id.me_menu);
        List<Class<?>> screens = Arrays.asList(MyInsurancesActivity.class, MyOrderActivity.class,
                AddressManageActivity.class, MyLoveCarActivity.class, MileageSetActivity.class,
                RemindSetActivity.class, RemindSetActivity.class, RemindSetActivity.class);
        assertEquals(screens.size(), menu.getAdapter().getCount());
        for (int i = 0; i < screens.size(); i++) {
            shadowOf(home).clearNextStartedActivities();
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            // The started activity is read without idling the looper, so each entry must start its
            // screen straight from the click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("entry " + i, screens.get(i).getName(), next.getComponent().getClassName());
            if (i >= 5) {
                // The last three entries all open RemindSetActivity; entries 5, 6 and 7 pass
                // remind_type 1, 2 and 3.
                assertEquals(i - 4, next.getIntExtra("remind_type", 0));
            }
        }
    }
}
