/*
 * Tests the messages tab: first page, pull-down refresh, pull-up load-more, an empty reply and a
 * failed load-more. The tab is hosted alone in a tab activity logged in against a local backend.
 * The Messages stub is always registered before the gesture or screen that triggers the request.
 * Request parameters are read back from the backend to check paging offsets. `messages()` is
 * shared with `MessageSearchTest`.
 */
package com.lordavo.rccsec.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.message.ui.HomeMessageFragment;
import com.lordavo.rccsec.news.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab, its list, pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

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
     * Builds a successful Messages reply with one entry per title. Content is 内容 followed by the
     * title; `sent_at`, signature, type 1 and state 0 are the same in every entry. With no titles
     * it gives an empty `msgList`. Titles are inserted without escaping, so they must not contain
     * quotes or backslashes.
     */
    static String messages(String... titles) {
        StringBuilder sb = new StringBuilder("{\"status\":1,\"msgList\":[");
        for (int i = 0; i < titles.length; i++) {
            // A comma goes before every entry except the first, keeping the array valid JSON.
            sb.append(i == 0 ? "" : ",").append("{\"title\":\"").append(titles[i])
                    .append("\",\"content\":\"内容").append(titles[i]).append("\",\"sent_at\":1764547200,")
                    .append("\"signature\":\"服务店\",\"type\":1,\"state\":0}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Logs in, then hosts and shows this fragment as tab 0. Any Messages stub must already be set,
     * because showing the tab can start the first load.
     */
    private HomeMessageFragment messageTab() throws Exception {
        Intent home = AppTestSupport.login();
        HomeMessageFragment tab = new HomeMessageFragment();
        Fragment[] tabs = {tab};
        AppCompatActivity activity = TabHost.host(home, tabs);
        TabHost.show(activity, tabs, 0);
        return tab;
    }

    @Test
    public void listRefreshesAndLoadsMore() throws Exception {
        reply("/ws/v200/Messages", messages("消息一", "消息二"));
        HomeMessageFragment tab = messageTab();
        ListView list = (ListView) tab.getView().findViewById(R.id.refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        String rows = visibleTexts(list);
        assertTrue(rows, rows.contains("消息一") && rows.contains("内容消息二") && rows.contains("服务店"));
        // The first page is requested from offset 0, with page length 10.
        assertEquals("0", backend.last("/ws/v200/Messages").param("off"));
        assertEquals("10", backend.last("/ws/v200/Messages").param("length"));

        View refresh = tab.getView().findViewById(R.id.refresh_view);
        reply("/ws/v200/Messages", messages("新消息一", "新消息二", "新消息三"));
        Pull.down(refresh);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(visibleTexts(list).contains("新消息三"));
        // A refresh starts again at offset 0 and replaces the list, giving 3 rows, not 5.
        assertEquals("0", backend.last("/ws/v200/Messages").param("off"));

        reply("/ws/v200/Messages", messages("旧消息一", "旧消息二"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Pull.up(refresh);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The load-more offset is the 3 rows already held. The 2 new rows are appended, so row 0
        // keeps the refreshed first title and index 4 holds the last old one.
        assertEquals("3", backend.last("/ws/v200/Messages").param("off"));
        assertEquals("旧消息二", ((RccMessage) list.getAdapter().getItem(4)).getTitle());
        assertEquals("新消息一", ((RccMessage) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void failedLoadKeepsRowsAndEmptyListShowsTheEmptyView() throws Exception {
        // An empty `msgList` must make the failure/empty view visible.
        reply("/ws/v200/Messages", messages());
        HomeMessageFragment tab = messageTab();
        View empty = tab.getView().findViewById(R.id.news_loading_failed);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        reply("/ws/v200/Messages", messages("消息一", "消息二"));
        View refresh = tab.getView().findViewById(R.id.refresh_view);
        Pull.down(refresh);
        ListView list = (ListView) tab.getView().findViewById(R.id.refresh_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Once rows arrive, the empty view is hidden again.
        assertEquals(View.GONE, empty.getVisibility());

        // A status-0 reply to load-more must show the failure toast. The existing 2 rows stay, and
        // the empty view stays hidden because the list is not empty.
        reply("/ws/v200/Messages", "{\"status\":0,\"msg\":\"失败\"}");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Pull.up(refresh);
        waitFor(() -> "数据获取失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
