/*
 * Sends the push service's notification-click broadcast to the app's own package and reads back
 * which activity the app's receiver started. Each click clears the recorded starts first, so only
 * this click's activity is returned. The tests check the target screen and its extras while logged
 * out, then again after AppTestSupport.login(). The backend started in setUp serves whatever
 * requests those screens make, and tearDown stops it and drains the main looper.
 */
package com.lordavo.rccsec.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.application.ui.AlarmMessageListActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageDetailActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageSearchActivity;
import com.lordavo.rccsec.module.news.ui.NewsContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import carservice.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A click on each kind of Baidu notification opens its screen, the login screen when logged out. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushClickTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Runs any main-looper tasks still queued after the backend stops, so they finish inside
        // this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the push service broadcasts to the app's receiver when its notification is clicked. */
    private static Intent click(String title, String description, String customContent) {
        Application app = RuntimeEnvironment.getApplication();
        // Without the clear, getNextStartedActivity could return an activity started before this
        // click.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .setPackage(app.getPackageName())
                .putExtra("title", title)
                .putExtra("description", description)
                .putExtra("custom_content", customContent));
        // The broadcast is only queued; idling the main looper runs the receiver so that its
        // startActivity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver started nothing, and the callers' getComponent() then
        // throws NullPointerException.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachKindOfNotificationOpensItsScreen() throws Exception {
        // logged out: messages and news lead to the login screen
        assertEquals(LoginActivity.class.getName(), click("消息", "", "{\"type\":0}").getComponent().getClassName());
        // Same payload as the logged-in case below, so the login intent must still carry the
        // information id.
        Intent news = click("资讯", "", "{\"type\":101,\"informationType\":2,\"informationId\":7}");
        assertEquals(LoginActivity.class.getName(), news.getComponent().getClassName());
        // While logged out the id travels under "id_information"; once logged in, the same
        // informationId 7 arrives under "news_id" instead.
        assertEquals(7, news.getIntExtra("id_information", 0));

        // From here on the same kinds of clicks must reach their own screens instead of
        // LoginActivity.
        AppTestSupport.login();
        assertEquals(MessageSearchActivity.class.getName(), click("消息", "", "{\"type\":1}").getComponent().getClassName());

        Intent alarm = click("车辆超速提醒", "", "{\"type\":23}");
        assertEquals(AlarmMessageListActivity.class.getName(), alarm.getComponent().getClassName());
        // The alarm type from custom_content is passed on as a string, so type 23 becomes "23".
        assertEquals("23", alarm.getStringExtra("push_msg_type"));

        Intent detail = click("位置分享", "好友分享了位置", "{\"type\":200}");
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The title and description of the broadcast become the RccMessage handed to the detail
        // screen.
        RccMessage msg = (RccMessage) detail.getSerializableExtra("msg");
        assertEquals("位置分享", msg.getTitle());
        assertEquals("好友分享了位置", msg.getContent());

        news = click("资讯", "", "{\"type\":101,\"informationType\":2,\"informationId\":7}");
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(7, news.getIntExtra("news_id", 0));
    }

    @Test
    public void anAlarmClickWhileLoggedOutOpensTheLoginScreen() throws Exception {
        // This test never logs in, so even an alarm click must stop at the login screen.
        Intent alarm = click("车辆超速提醒", "", "{\"type\":23}");
        assertEquals(LoginActivity.class.getName(), alarm.getComponent().getClassName());
    }
}
