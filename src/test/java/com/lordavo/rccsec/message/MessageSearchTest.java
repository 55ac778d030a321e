/*
 * Drives `MessageSearchActivity` through its first load, a pull-down refresh and a pull-up
 * load-more, each answered by a different stub reply. It also opens `MessageDetailActivity` with a
 * hand-built `RccMessage` and checks what it shows. Reply JSON comes from `MessageTest.messages`
 * and touch gestures from `Pull`, so the three files must keep the same reply shape. Each stub is
 * registered before the action that triggers its request.
 */
package com.lordavo.rccsec.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.mycar.ui.MessageDetailActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static com.lordavo.rccsec.message.MessageTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message search (list, refresh, load more) and message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {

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
    public void searchListsRefreshesAndLoadsMore() throws Exception {
        AppTestSupport.login();
        // Must be registered before the activity is built, because its first request can go out
        // during `setup()`.
        reply("/ws/v200/Messages", messages("查询一", "查询二"));
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class,
                new Intent().setClassName("com.lordavo.rccsec", MessageSearchActivity.class.getName())).setup().get();
        ListView list = (ListView) search.findViewById(R.id.refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // `messages()` prefixes every content with 内容, so this is the second row's body.
        assertTrue(visibleTexts(list).contains("内容查询二"));

        View refresh = search.findViewById(R.id.refresh_view);
        // Replaces the stub. A refresh swaps the rows rather than adding to them, so the count
        // becomes 3, not 5.
        reply("/ws/v200/Messages", messages("刷新一", "刷新二", "刷新三"));
        Pull.down(refresh);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("刷新一", ((RccMessage) list.getAdapter().getItem(0)).getTitle());

        reply("/ws/v200/Messages", messages("更多一", "更多二"));
        // Lets two seconds of delayed main-looper tasks run after the refresh and before the
        // load-more pull begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Pull.up(refresh);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The load-more offset equals the rows already held (3). The two new rows are appended, so
        // with 3 + 2 = 5 rows the last new one sits at index 4.
        assertEquals("3", backend.last("/ws/v200/Messages").param("off"));
        assertEquals("更多二", ((RccMessage) list.getAdapter().getItem(4)).getTitle());
    }

    /**
     * Builds a fixed message with the given `type` and `status`, passes it serialized under the
     * `msg` extra, and takes the detail activity through its full `setup()` lifecycle.
     */
    private static MessageDetailActivity detail(int type, int status) {
        RccMessage msg = new RccMessage();
        msg.setTitle("保养到期");
        msg.setContent("请尽快保养");
        msg.setSignature("服务店");
        // The value is in seconds; the assertion below multiplies it by 1000 to build a `Date`.
        msg.setSentAt(1764547200);
        msg.setType(type);
        msg.setStatus(status);
        Bundle extras = new Bundle();
        extras.putSerializable("msg", msg);
        Intent intent = new Intent().setClassName("com.lordavo.rccsec", MessageDetailActivity.class.getName()).putExtras(extras);
        return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheMessageAndHidesTheTimeOfAPushedShare() throws Exception {
        AppTestSupport.login();
        MessageDetailActivity shown = detail(1, 0);
        String texts = visibleTexts(shown.findViewById(android.R.id.content));
        // The expected time is formatted with the same pattern in the default time zone, so the
        // check holds in any zone. The content is shown with two leading tab characters.
        assertTrue(texts, texts.contains("保养到期") && texts.contains("\t\t请尽快保养") && texts.contains("服务店")
                && texts.contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .format(new java.util.Date(1764547200L * 1000))));

        // Type 200 with status 2 must hide the time view entirely (`GONE`), not just leave it
        // empty.
        MessageDetailActivity pushed = detail(200, 2);
        assertEquals(View.GONE, pushed.findViewById(R.id.tvTime).getVisibility());
    }
}
