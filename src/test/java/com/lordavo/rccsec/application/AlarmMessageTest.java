/*
 * Drives the alarm message screens after a real login. The main page loads the push config, the
 * fault row opens its alarm list, and the settings screen saves a toggled switch. setUp writes the
 * replies the screens fetch after startBackend, which must come first because reply writes into
 * its data folder. The push config has acc and fault on and overSpeed off; the remind list holds
 * two fault entries.
 */
package com.lordavo.rccsec.application;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.application.ui.AlarmMessageActivity;
import com.lordavo.rccsec.module.application.ui.AlarmMessageListActivity;
import com.lordavo.rccsec.module.application.ui.AlarmMessageSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm messages: the main page, a list of alarms, the alarm push settings. */
@RunWith(RobolectricTestRunner.class)
public class AlarmMessageTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        reply("/ws/v500/GetPushConfig", "{\"status\":1,\"pushConfig\":{\"acc\":true,\"overSpeed\":false,\"fault\":true}}");
        reply("/ws/v500/GetDeviceSetting", "{\"status\":1,\"data\":{\"accOnSnapshot\":true,\"accOffSnapshot\":false,"
                + "\"shakeSnapshot\":false,\"impactThreshold\":300,\"shakeThreshold\":80}}");
        reply("/ws/v200/RemindList", "{\"status\":1,\"lists\":["
                + "{\"title\":\"故障提醒\",\"content\":\"发动机故障码P0301\",\"sent_at\":1700000000},"
                + "{\"title\":\"故障提醒\",\"content\":\"变速箱故障码P0700\",\"sent_at\":1700003600}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainPageOpensTheAlarmListAndThePushSettings() throws Exception {
        Intent home = AppTestSupport.login();
        AlarmMessageActivity main = Robolectric.buildActivity(AlarmMessageActivity.class, home).setup().get();
        ListView rows = main.findViewById(R.id.alarm_msg_list);
        // The rows come from the loaded config, so the page is ready once the adapter holds any.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The push config is the last request the page sent.
        assertEquals("/ws/v500/GetPushConfig", backend.requests().get(backend.requests().size() - 1).path);

        // The fault row has no report screen of its own: it opens the alarm list of type 83.
        int fault = -1;
        // Keeps the index of the last row whose title matches.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("故障提醒".equals(((com.lordavo.rccsec.bean.AlarmSetting) rows.getAdapter().getItem(i)).getTitle())) {
                fault = i;
            }
        }
        rows.performItemClick(rows, fault, fault);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmMessageListActivity.class.getName(), listIntent.getComponent().getClassName());
        // Robolectric only records the start, so the list screen is built by hand from the
        // captured intent.
        AlarmMessageListActivity list = Robolectric.buildActivity(AlarmMessageListActivity.class, listIntent).setup().get();
        ListView alarms = list.findViewById(R.id.notification_list);
        waitFor(() -> alarms.getAdapter() != null);
        // The row's type reaches the server as the RemindList type parameter.
        assertEquals("83", backend.last("/ws/v200/RemindList").param("type"));
        // Both entries of the remind list reply are shown.
        assertEquals(2, alarms.getAdapter().getCount());
        // The list's title is the tapped row's title.
        assertEquals("故障提醒", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());

        // The settings button passes the rows that may be switched off; a toggle saves the push config.
        main.findViewById(R.id.setting_btn).performClick();
        // Runs the click, so the settings intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settingIntent = shadowOf(main).getNextStartedActivity();
        AlarmMessageSettingActivity setting = Robolectric.buildActivity(AlarmMessageSettingActivity.class, settingIntent).setup().get();
        RecyclerView recycler = setting.findViewById(R.id.recyclerView);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 3);
        // RecyclerView creates row views only on measure and layout. A 4000-pixel height gives
        // rows, the acc one included, their views for the loop below.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 4000);
        String texts = visibleTexts(recycler);
        assertTrue(texts, texts.contains("车辆启动提醒"));
        SwitchButton acc = null;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            android.view.View row = recycler.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (title != null && "车辆启动提醒".equals(title.getText().toString())) {
                acc = row.findViewById(R.id.bt_switch);
            }
        }
        // acc starts on, as in the push config reply.
        assertTrue(acc.isChecked());
        // Switching it off saves at once; there is no save button.
        acc.setChecked(false);
        waitFor(() -> backend.last("/ws/v500/SetPushConfig") != null);
        // The whole config is sent: acc is now false, and fault is still true from the reply.
        assertEquals("false", backend.last("/ws/v500/SetPushConfig").param("acc"));
        assertEquals("true", backend.last("/ws/v500/SetPushConfig").param("fault"));
    }
}
