/*
 * Drives the 4S steward screens end to end against a local backend started fresh for each test.
 * Canned replies are registered with reply() before login and before an activity is built, so the
 * first request already finds its answer. Each screen's outgoing Intent is taken with
 * nextStarted() and used to build the next activity, so the store screen leads to the booking
 * list, then to a booking's detail and to the new-booking form. Clicks are followed by idling the
 * main looper, because dialogs, activity starts and UI updates are posted there.
 */
package com.lordavo.rccsec.steward;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.steward.ui.FourSStewardActivity;
import com.lordavo.rccsec.module.steward.ui.Subscribe4SActivity;
import com.lordavo.rccsec.module.steward.ui.SubscribeActivity;
import com.lordavo.rccsec.module.steward.ui.SubscribeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 4S steward: store info and call; booking list, new booking, booking detail. */
@RunWith(RobolectricTestRunner.class)
public class FourSStewardTest {

    /**
     * Local HTTP server the app talks to during a test; it records every request, so
     * backend.last(path) returns the newest request to a path and null if there was none.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Runs whatever is still queued on the main looper after the server stops, so posted
        // callbacks don't spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view by id, then idles the main looper so posted results such as dialogs or started
     * Intents exist before the caller looks for them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeInfoCallAndBookings() throws Exception {
        // tel_help is the number the help button and its prompt use; tel_service is given so the
        // store reply is complete.
        reply("/ws/v200/StoreInfo", "{\"status\":1,\"name\":\"测试4S店\",\"addr\":\"测试路8号\","
                + "\"tel_service\":\"4001112222\",\"tel_help\":\"4003334444\",\"note\":\"周一至周日营业\"}");
        // Two bookings, so the booking button opens the list rather than the empty case, and row 1
        // is the brake-pad booking whose content the detail screen must show.
        reply("/ws/v200/MyBookList", "{\"status\":1,\"book_list\":["
                + "{\"id\":\"11\",\"bookAt\":\"2026-12-20 09:30:00\",\"content\":\"小保养\"},"
                + "{\"id\":\"12\",\"bookAt\":\"2026-12-28 14:00:00\",\"content\":\"更换刹车片\"}]}");
        AppTestSupport.login();
        Activity steward = Robolectric.buildActivity(FourSStewardActivity.class).setup().get();
        TextView name = steward.findViewById(R.id.comName_4s);
        // The store name arrives asynchronously, so the test waits for the label instead of
        // asserting right after setup.
        waitFor(() -> "测试4S店".equals(name.getText().toString()));
        assertTrue(((TextView) steward.findViewById(R.id.helptxt)).getText().toString().contains("4003334444"));

        // Call the after-sales number: confirm, permission held, the dialer is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(steward, R.id.helpBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.prompts_confirm_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dial Intent must carry the help number (4003334444), not the service number, as a
        // tel: URI.
        Intent call = nextStarted(steward);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4003334444", call.getDataString());

        // Bookings exist: the booking button opens the list.
        click(steward, R.id.subscribe_4s);
        Intent toList = nextStarted(steward);
        assertEquals(Subscribe4SActivity.class.getName(), toList.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(Subscribe4SActivity.class, toList).setup().get();
        ListView appointments = list.findViewById(R.id.appointments);
        // The adapter is set only once the booking list reply is parsed, so the wait checks both
        // that it exists and that it holds the two rows.
        waitFor(() -> appointments.getAdapter() != null && appointments.getAdapter().getCount() == 2);

        // The second booking opens its detail.
        appointments.performItemClick(null, 1, 1);
        // performItemClick with position 1 selects the second booking; the detail Intent it starts
        // is built into SubscribeDetailActivity to read its content.
        Intent toDetail = nextStarted(list);
        Activity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, toDetail).setup().get();
        assertEquals("更换刹车片", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());

        // New booking: time and note go to the server.
        click(list, R.id.toolbar_right_button);
        Intent toNew = nextStarted(list);
        assertEquals(SubscribeActivity.class.getName(), toNew.getComponent().getClassName());
        SubscribeActivity booking = Robolectric.buildActivity(SubscribeActivity.class, toNew).setup().get();
        // Three days in milliseconds (3 × 24 × 3600 × 1000 = 259200000), added to now to give a
        // booking time ahead of the clock; the L keeps the product a long.
        long future = System.currentTimeMillis() + 3L * 24 * 3600 * 1000;
        // The date callback is called directly with a null picker view, standing in for a chosen
        // date and time.
        booking.onDateSet(null, future);
        ((TextView) booking.findViewById(R.id.subscribeText)).setText("四轮定位");
        click(booking, R.id.toolbar_right_button);
        waitFor(() -> backend.last("/ws/v200/book") != null);
        assertEquals("四轮定位", backend.last("/ws/v200/book").param("content"));
        // The bookAt sent for a chosen millisecond time ends in ":00", so the form sends whole
        // minutes with zero seconds.
        assertTrue(backend.last("/ws/v200/book").param("bookAt").endsWith(":00"));
    }

    @Test
    public void secondPromptShowsItsOwnNumber() throws Exception {
        reply("/ws/v200/StoreInfo", "{\"status\":1,\"name\":\"测试4S店\","
                + "\"tel_service\":\"4001112222\",\"tel_help\":\"4003334444\"}");
        AppTestSupport.login();
        Activity steward = Robolectric.buildActivity(FourSStewardActivity.class).setup().get();
        TextView name = steward.findViewById(R.id.comName_4s);
        waitFor(() -> "测试4S店".equals(name.getText().toString()));

        // Consult, cancel, then help: the newest prompt names the after-sales number.
        click(steward, R.id.consultBtn);
        // Cancelling closes the consult prompt without calling, so the next prompt opened is the
        // newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompts_cancel_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(steward, R.id.helpBtn);
        // The newest dialog's text must name the help number, which shows the help prompt is not
        // left with the consult prompt's text.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.prompts_content);
        assertTrue(content.getText().toString().contains("4003334444"));
    }
}
