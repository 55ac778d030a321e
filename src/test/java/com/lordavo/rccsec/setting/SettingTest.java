/*
 * Drives the settings screen and the screens its rows open under Robolectric, against a local
 * backend started fresh for each test and stopped after it. Each test logs in, builds
 * SettingActivity with no extras, clicks list rows by position and takes the intent that click
 * started. It then builds the target activity from that intent to check what it shows or what it
 * sends. Server answers are scripted with reply before the action that makes the request, and
 * recorded requests are read back with backend.last. Delayed screens are advanced by idling the
 * main looper for simulated seconds, never by sleeping.
 */
package com.lordavo.rccsec.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.MyWebActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.steward.ui.AboutUsActivity;
import com.lordavo.rccsec.module.steward.ui.DeleteAccountActivity;
import com.lordavo.rccsec.module.steward.ui.ModifyPasswordActivity;
import com.lordavo.rccsec.module.steward.ui.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, modify password, delete account, about us, log out; terms and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Replaced in every setUp, so requests recorded by one test are never seen by another.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started before any login, because login and every screen below send their requests to
        // it.
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Runs work still queued on the main looper after the backend is stopped, so callbacks
        // posted by this test run before it ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings as the me tab opens it (startActivityIfSupported(SettingActivity.class), no extras). */
    private static SettingActivity settings() throws Exception {
        // Logs in first because the screens opened from here use that session, for example the
        // user name on the modify password screen and the token sent when the account is deleted.
        AppTestSupport.login();
        // setup() creates, starts and resumes the activity, so the list is laid out and its child
        // rows exist for clickRow.
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * Returns the intent started by the click, or null if nothing was started. getChildAt counts
     * laid-out children, so it reaches only rows already on screen, which holds for the six rows
     * here.
     */
    private static Intent clickRow(SettingActivity settings, int row) {
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        list.performItemClick(list.getChildAt(row), row, row);
        // Runs the click handler and anything it posts before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started.
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Builds and resumes the given activity from an intent, usually one captured from a click, to
     * follow navigation one step further.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void settingRowsOpenTheirScreensAndLogOutGoesToLogin() throws Exception {
        SettingActivity settings = settings();
        // Exactly six rows in this order; every row index used in this class depends on it: 0
        // modify password, 1 terms, 2 privacy, 3 about us, 4 delete account, 5 log out.
        assertEquals("AppCompatTextView: 修改密码\nAppCompatTextView: 服务条款\nAppCompatTextView: 隐私政策\n"
                        + "AppCompatTextView: 关于我们\nAppCompatTextView: 注销账号\nAppCompatTextView: 退出登录\n",
                visibleTexts(settings.findViewById(R.id.setting_list)));
        assertEquals(ModifyPasswordActivity.class.getName(), clickRow(settings, 0).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), clickRow(settings, 3).getComponent().getClassName());
        assertEquals(DeleteAccountActivity.class.getName(), clickRow(settings, 4).getComponent().getClassName());
        // Logging out starts the login screen; building it from the same intent shows that it lays
        // out with its login button visible.
        Intent logout = clickRow(settings, 5);
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
        Activity login = start(LoginActivity.class, logout);
        assertTrue(login.findViewById(R.id.login_button).isShown());
    }

    @Test
    public void termsAndPrivacyOpenInTheWebPageFromSettingsAndLogin() throws Exception {
        SettingActivity settings = settings();
        // Rows 1 and 2 both start MyWebActivity with different extras, checked here through the
        // toolbar title and the last URL the WebView loaded.
        MyWebActivity terms = start(MyWebActivity.class, clickRow(settings, 1));
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://service.example/ws/protocol/user.html",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        MyWebActivity privacy = start(MyWebActivity.class, clickRow(settings, 2));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://service.example/ws/protocol/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());

        // The login screen's terms button opens the same web screen but loads a different address
        // from the settings row, so each entry point is checked on its own.
        Activity login = AppTestSupport.startLauncher();
        login.findViewById(R.id.btn_terms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyWebActivity loginTerms = start(MyWebActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals("服务条款", ((TextView) loginTerms.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("http://portal.example/ws/protocol/User.html",
                shadowOf((WebView) loginTerms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Sets the old, new and repeated new password fields; the confirm handler reads all three.
     */
    private static void fill(Activity a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.input_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.input_new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.input_new_pwd_again)).setText(again);
    }

    /** The layout's confirm button (android:onClick="onConfirmClick"). */
    private static void confirm(Activity a) {
        // The button is found by its label across the whole window, not by id; get(0) throws if no
        // view carries that text.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "确认修改", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass until the screen starts the next one (the screens wait 2 to 3 s first). */
    private static Intent nextStarted(Activity a) throws Exception {
        // Each poll moves the main looper clock on by one second, so a 2 to 3 s delay passes
        // within a few polls; peek leaves the intent in place for the final read.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void modifyPasswordSendsTheChangeAndGoesBackToLogin() throws Exception {
        SettingActivity settings = settings();
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, clickRow(settings, 0));
        assertEquals("13800000000", ((TextView) modify.findViewById(R.id.mdf_pwd_username)).getText().toString());

        // First case: the two new passwords differ, so the screen refuses with a toast and sends
        // nothing, as the null last request shows.
        fill(modify, "123456", "654321", "654322");
        confirm(modify);
        assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/ws/v200/ModifyPwd"));

        // Second case: the reply is scripted before the click. Status 0 makes the progress dialog
        // show the server message; after 4 simulated seconds the dialog is closed and no screen is
        // started.
        reply("/ws/v200/ModifyPwd", "{\"status\":0,\"msg\":\"旧密码错误\"}");
        fill(modify, "111111", "654321", "654321");
        confirm(modify);
        waitFor(() -> "旧密码错误".equals(shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(modify).getNextStartedActivity());

        // Third case: status 1 succeeds, and the move to login comes only after a delay, so
        // nextStarted is used rather than an immediate read.
        reply("/ws/v200/ModifyPwd", "{\"status\":1,\"token\":\"t2\"}");
        fill(modify, "123456", "654321", "654321");
        confirm(modify);
        assertEquals(LoginActivity.class.getName(), nextStarted(modify).getComponent().getClassName());
        // The last request is the successful third attempt; the backend records the password
        // fields as these exact strings rather than the typed text.
        assertEquals("MTIzNDU2", backend.last("/ws/v200/ModifyPwd").param("oldPwd"));
        assertEquals("NjU0MzIx", backend.last("/ws/v200/ModifyPwd").param("newPwd"));
    }

    @Test
    public void deleteAccountWaitsTenSecondsAsksThenCancelsTheUser() throws Exception {
        SettingActivity settings = settings();
        DeleteAccountActivity delete = start(DeleteAccountActivity.class, clickRow(settings, 4));
        // On this screen the button with id btn_logout is the delete-account button.
        Button button = (Button) delete.findViewById(R.id.btn_logout);
        assertFalse(button.isEnabled());
        // It starts disabled; 11 simulated seconds, just past the ten-second wait, are enough for
        // it to become enabled with its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(button.isEnabled());
        assertEquals("注销", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(prompt.getWindow().getDecorView()).contains("确定注销账号吗"));
        prompt.findViewById(R.id.prompts_confirm_bt).performClick();
        // The confirm click sends CancelUser asynchronously, so the test waits for the request to
        // be recorded before it expects the login screen.
        waitFor(() -> backend.last("/ws/v500/CancelUser") != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(delete).getComponent().getClassName());
        // The token is the one the login session holds, made from a fixed prefix and the phone
        // number.
        assertEquals("sample-token-13800000000", backend.last("/ws/v500/CancelUser").param("token"));
    }

    @Test
    public void aboutUsChecksForAnUpdate() throws Exception {
        SettingActivity settings = settings();
        AboutUsActivity about = start(AboutUsActivity.class, clickRow(settings, 3));
        // The reply is scripted after the screen opens but before the click, because check_update
        // makes the request. With versionCode 0 the dialog reports up to date; with 999 further
        // down it shows the new description.
        reply("/ws/v200/AppVersion", "{\"status\":1,\"versionCode\":\"0\",\"versionName\":\"0.1\",\"desc\":\"旧\",\"url\":\"\"}");
        about.findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已是最新版"));

        reply("/ws/v200/AppVersion", "{\"status\":1,\"versionCode\":\"999\",\"versionName\":\"9.9\",\"desc\":\"新功能\",\"url\":\"\"}");
        // Dismissed so the next wait can pass only when a new dialog is shown, not on this one.
        ShadowDialog.getLatestDialog().dismiss();
        about.findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新功能"));
    }
}
