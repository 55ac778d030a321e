/*
 * Checks the "me" tab against a local backend, using Robolectric. The test logs in, stubs the
 * car-info reply, hosts `MeFragment` as the only tab and reads its views. It then clicks one menu
 * row and the settings button, and inspects the intents those clicks start. `setUp` gives every
 * test a fresh backend, and `tearDown` stops it.
 */
package com.lordavo.rccsec.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.me.ui.MeFragment;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.steward.ui.SettingActivity;
import com.lordavo.rccsec.news.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: user name, car number, the menu and the settings button. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Runs main-looper tasks still queued from the test after the backend is stopped, so they
        // do not run during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsUserCarAndMenuAndOpensSettings() throws Exception {
        Intent home = AppTestSupport.login();
        // The stub is registered before the tab is shown, so the fragment's first CarInfo request
        // already finds it.
        reply("/ws/v200/CarInfo", "{\"status\":1,\"license\":\"粤A12345\"}");
        MeFragment me = new MeFragment();
        Fragment[] tabs = {me};
        AppCompatActivity activity = TabHost.host(home, tabs);
        TabHost.show(activity, tabs, 0);

        TextView carNum = (TextView) activity.findViewById(R.id.car_num);
        // The plate arrives asynchronously, so the test polls for it. The user name is read
        // without waiting and must already be set by the time the plate is.
        waitFor(() -> "粤A12345".equals(carNum.getText().toString()));
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
        ListView menu = (ListView) activity.findViewById(R.id.me_menu);
        // The menu adapter must hold exactly eight rows.
        assertEquals(8, menu.getAdapter().getCount());

        // Clicks the fourth row (position 3, id 3). It must start `MyLoveCarActivity` with
        // `page_id` 1. Because `getIntExtra` defaults to 0, a missing extra fails the assertion.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLoveCarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(1, car.getIntExtra("page_id", 0));

        activity.findViewById(R.id.setting_btn).performClick();
        // Runs the work posted by the click, so the settings activity is recorded as started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
