/*
 * Checks the news fragment end to end: type titles, the top item and list rows on the first page,
 * request parameters, opening an item in NewsContentActivity, switching type, and retrying after a
 * failed type load. setUp registers default replies for types, top news and list, and single tests
 * override them before the action that should use them. page finds each type's ListView inside the
 * ViewPager. Tests wait on adapter counts because the lists fill asynchronously.
 */
package com.lordavo.rccsec.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.news.ui.NewsContentActivity;
import com.lordavo.rccsec.module.news.ui.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News types, top news and list on the news tab; an item opens NewsContentActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        reply("/ws/v200/NewsTypes", "{\"status\":1,\"types\":[{\"name\":\"行业\",\"value\":3},{\"name\":\"保养\",\"value\":4}]}");
        reply("/ws/v200/NewsTop", "{\"status\":1,\"lists\":[{\"id\":7,\"title\":\"头条甲\",\"type\":3,\"thumb_url\":\"\"}]}");
        reply("/ws/v200/NewsList", "{\"status\":1,\"lists\":["
                + "{\"id\":21,\"title\":\"新闻甲\",\"summary\":\"摘要甲\",\"thumb_url\":\"\",\"publish_at\":\"2026-12-01\",\"type\":3},"
                + "{\"id\":22,\"title\":\"新闻乙\",\"summary\":\"摘要乙\",\"thumb_url\":\"\",\"publish_at\":\"2026-12-02\",\"type\":3}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView page(NewsFragment news, int i) {
        // Returns null when page i is not attached yet, so waitFor conditions check for null
        // before reading the adapter.
        ViewPager pager = (ViewPager) news.getView().findViewById(R.id.news_content);
        // every page stays attached (offscreen limit = page count); PagerViewAdapter adds each at index 0
        View page = pager.getChildAt(pager.getChildCount() - 1 - i);
        return page == null ? null : (ListView) page.findViewById(R.id.refresh_list);
    }

    @Test
    public void newsTabShowsTypesTopAndListAndOpensAnItem() throws Exception {
        Intent home = AppTestSupport.login();
        NewsFragment news = new NewsFragment();
        Fragment[] tabs = {news};
        AppCompatActivity activity = TabHost.host(home, tabs);
        // Showing the tab is what starts the news load.
        TabHost.show(activity, tabs, 0);

        // Three rows: the one top item plus the two list items from setUp.
        waitFor(() -> page(news, 0) != null && page(news, 0).getAdapter().getCount() == 3);
        LinearLayout titleBar = (LinearLayout) activity.findViewById(R.id.news_title_bar);
        // Type buttons appear in the order of the reply, and visibleTexts ends each line with a
        // newline.
        assertEquals("TextView: 行业\nTextView: 保养\n", visibleTexts(titleBar));
        String rows = visibleTexts(page(news, 0));
        assertTrue(rows, rows.contains("头条甲") && rows.contains("新闻甲") && rows.contains("摘要乙"));
        // The first page asks for type 3, the first type's value, with a page length of 10.
        assertEquals("3", backend.last("/ws/v200/NewsList").param("type"));
        assertEquals("10", backend.last("/ws/v200/NewsList").param("length"));

        // a row opens its content
        ListView list = page(news, 0);
        // Position 2 is the second list item, id 22, because position 0 holds the top item.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(22, open.getIntExtra("news_id", 0));

        // Registered only now, just before the content activity opens and requests it.
        reply("/ws/v200/NewsInfo", "{\"status\":1,\"title\":\"新闻乙\",\"summary\":\"摘要乙\",\"publish_at\":1764633600,"
                + "\"body_list\":[{\"content\":\"第一段\",\"image_url\":\"\"},{\"content\":\"第二段\",\"image_url\":\"\"}]}");
        NewsContentActivity content = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
        // The two body_list entries become two children of news_content.
        waitFor(() -> ((LinearLayout) content.findViewById(R.id.news_content)).getChildCount() == 2);
        String page = visibleTexts(content.findViewById(android.R.id.content));
        // The type name must appear, although the NewsInfo reply carries no type.
        assertTrue(page, page.contains("行业") && page.contains("新闻乙") && page.contains("第一段") && page.contains("第二段"));
        // The news_id extra is sent to NewsInfo as postId.
        assertEquals("22", backend.last("/ws/v200/NewsInfo").param("postId"));
    }

    @Test
    public void selectingAnotherTypeLoadsThatTypesList() throws Exception {
        Intent home = AppTestSupport.login();
        NewsFragment news = new NewsFragment();
        Fragment[] tabs = {news};
        AppCompatActivity activity = TabHost.host(home, tabs);
        TabHost.show(activity, tabs, 0);
        waitFor(() -> page(news, 0) != null && page(news, 0).getAdapter().getCount() == 3);

        // Replaced before the click so that the second type's load receives these two rows.
        reply("/ws/v200/NewsList", "{\"status\":1,\"lists\":["
                + "{\"id\":31,\"title\":\"保养一\",\"summary\":\"\",\"thumb_url\":\"\",\"publish_at\":\"\",\"type\":4},"
                + "{\"id\":32,\"title\":\"保养二\",\"summary\":\"\",\"thumb_url\":\"\",\"publish_at\":\"\",\"type\":4}]}");
        // The second type button carries view id 1; clicking it loads page 1.
        activity.findViewById(1).performClick();
        waitFor(() -> page(news, 1).getAdapter().getCount() == 2);
        // The request carries the second type's value, 4.
        assertEquals("4", backend.last("/ws/v200/NewsList").param("type"));
        String rows = visibleTexts(page(news, 1));
        assertTrue(rows, rows.contains("保养一") && rows.contains("保养二"));
    }

    @Test
    public void failedTypeLoadSaysSoAndRetriesOnNextShow() throws Exception {
        Intent home = AppTestSupport.login();
        // Status 0 makes the type load fail.
        reply("/ws/v200/NewsTypes", "{\"status\":0,\"msg\":\"err\"}");
        NewsFragment news = new NewsFragment();
        Fragment other = new Fragment();
        Fragment[] tabs = {news, other};
        AppCompatActivity activity = TabHost.host(home, tabs);
        TabHost.show(activity, tabs, 0);
        // The failure is reported as a toast with this text.
        waitFor(() -> "无法获取新闻，请检查网络".equals(ShadowToast.getTextOfLatestToast()));

        reply("/ws/v200/NewsTypes", "{\"status\":1,\"types\":[{\"name\":\"行业\",\"value\":3}]}");
        // Hiding and showing the news tab again triggers a second NewsTypes request, which now
        // succeeds.
        TabHost.show(activity, tabs, 1);
        TabHost.show(activity, tabs, 0);
        // Three rows again (the top item plus the two list rows from setUp), so the retry also
        // loads the first page.
        waitFor(() -> page(news, 0) != null && page(news, 0).getAdapter().getCount() == 3);
    }
}
