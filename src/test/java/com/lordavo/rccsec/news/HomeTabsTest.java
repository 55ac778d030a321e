/*
 * Hosts the news and messages fragments together through TabHost and checks both tab switching and
 * when each fragment calls the backend, counting requests by path in the backend's log. The
 * messages fragment must load while the news fragment is still hidden. News must fetch its types
 * only once, however often the tabs are switched back to it.
 */
package com.lordavo.rccsec.news;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.message.ui.HomeMessageFragment;
import com.lordavo.rccsec.module.news.ui.NewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news and messages tabs: switching tabs shows one at a time; news types load once, on first show. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Fresh for each test; count reads its request log.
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

    private long count(String path) {
        // Counts every recorded request with exactly this path, so a repeated load shows up as a
        // count above one.
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void tabsSwitchAndNewsLoadsOnFirstShowOnly() throws Exception {
        Intent home = AppTestSupport.login();
        NewsFragment news = new NewsFragment();
        HomeMessageFragment messages = new HomeMessageFragment();
        Fragment[] tabs = {news, messages};
        AppCompatActivity activity = TabHost.host(home, tabs);

        // the messages tab loads as it is created; the hidden news tab waits until it is shown
        waitFor(() -> messages.getView().findViewById(R.id.refresh_list) != null
                && ((android.widget.ListView) messages.getView().findViewById(R.id.refresh_list)).getAdapter().getCount() == 2);
        // No NewsTypes request yet proves that the hidden news tab has not loaded.
        assertEquals(0, count("/ws/v200/NewsTypes"));

        TabHost.show(activity, tabs, 0);
        assertTrue(news.getView().isShown());
        assertFalse(messages.getView().isShown());
        // Showing news for the first time triggers its list load.
        waitFor(() -> count("/ws/v200/NewsList") == 1);

        TabHost.show(activity, tabs, 1);
        assertTrue(messages.getView().isShown());
        assertFalse(news.getView().isShown());
        TabHost.show(activity, tabs, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Still one after leaving and coming back: the second show does not fetch the types again.
        assertEquals(1, count("/ws/v200/NewsTypes"));
    }
}
