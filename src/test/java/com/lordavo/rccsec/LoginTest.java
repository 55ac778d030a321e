/*
 * Tests the login screen against a fresh backend per test, with READ_PHONE_STATE granted in setUp
 * unless a test takes it back. Each test starts the launcher, fills the form with fill and clicks
 * with pressLogin. It then checks field errors, toasts, the requests the backend recorded and the
 * login_state preferences the app kept. Screens the login starts are checked only through their
 * intent, not run.
 */
package com.lordavo.rccsec;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.module.login.ui.HomeActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.startLauncher;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, login, remembered credentials and auto login, visitor login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Granted before the launcher starts, so a login goes straight to its request.
        // loginAsksForThePhonePermissionFirst denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Every test starts its own backend in setUp, so each one is stopped here.
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences loginState() {
        // The preferences the app keeps its login state in; tests write them before start and read
        // them after login.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    /**
     * Always ticks the terms box; a test that needs it unticked clears it after calling fill.
     */
    private static void fill(Activity activity, String user, String pwd) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
    }

    private static void pressLogin(Activity activity) {
        ((Button) activity.findViewById(R.id.login_button)).performClick();
        // Runs the click's main-thread work, so field errors and toasts can be checked. Server
        // replies still need waitFor or nextStarted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheLoginForm() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof LoginActivity);
        assertNotNull(RccApplication.getInstance());
        assertNotNull(RccApplication.displayOptions);
        // The fields are empty, so they print their hints in brackets. The checks find both field
        // hints and the login button's label.
        String screen = AppTestSupport.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("EditText: [请输入手机号]"));
        assertTrue(screen, screen.contains("EditText: [请输入密码]"));
        assertTrue(screen, screen.contains("Button: 登录"));
    }

    @Test
    public void emptyPasswordOrUserShowsItsMessage() throws Exception {
        Activity activity = startLauncher();
        // User filled, password empty: the error goes on the password field.
        fill(activity, "13800000000", "");
        pressLogin(activity);
        assertEquals("密码不能为空", ((EditText) activity.findViewById(R.id.login_password)).getError().toString());
        // User empty, password filled: the error goes on the user field. Both empty would log in
        // as a visitor instead (bothFieldsEmptyLogsInAsVisitor).
        fill(activity, "", "123456");
        pressLogin(activity);
        assertEquals("用户名不能为空", ((EditText) activity.findViewById(R.id.login_username)).getError().toString());
        // Validation stops both attempts before any request is sent.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void loginWithoutAgreeingToTheTermsSendsNothing() throws Exception {
        Activity activity = startLauncher();
        fill(activity, "13800000000", "123456");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(false);
        pressLogin(activity);
        // The terms check refuses with a toast and also sends nothing.
        assertEquals("请先阅读并同意服务条款和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void loginOpensHomeAndRemembersTheAccount() throws Exception {
        Activity activity = startLauncher();
        fill(activity, "13800000000", "123456");
        ((CheckBox) activity.findViewById(R.id.login_auto_login)).setChecked(true);
        pressLogin(activity);
        Intent home = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The last LoginNew request the backend recorded.
        BackendServer.Request login = backend.last("/ws/v200/LoginNew");
        assertEquals("13800000000", login.param("user"));
        // The password goes out Base64 encoded; decoding the parameter gives back the typed one.
        assertEquals("123456", new String(Base64.decode(login.param("pwd"), Base64.DEFAULT), "UTF-8"));
        // With auto login ticked, the account and the plain password are kept in login_state,
        // along with remember_pwd.
        assertEquals("13800000000", loginState().getString("user_name", null));
        assertEquals("123456", loginState().getString("user_pwd", null));
        assertTrue(loginState().getBoolean("remember_pwd", false));
        // The expiry the app saved from the sample login reply.
        assertEquals("2027-12-31", loginState().getString("expire_data", null));
    }

    @Test
    public void loginAsksForThePhonePermissionFirst() throws Exception {
        // Denied before start, so the click asks for the permission instead of logging in.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = startLauncher();
        fill(activity, "13800000000", "123456");
        pressLogin(activity);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(backend.requests().isEmpty());
        // Drains any intent already started, so nextStarted below sees only what follows the
        // grant.
        shadowOf(activity).getNextStartedActivity();
        // Answers the recorded request with its own request code as granted, as the system would
        // after the user accepts. The login then proceeds.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void autoLoginRunsOnTheNextStart() throws Exception {
        // commit writes synchronously, so the login screen finds these values as it starts.
        loginState().edit().putString("user_name", "13800000000").putString("user_pwd", "123456")
                .putBoolean("auto_login", true).putBoolean("remember_pwd", true).commit();
        Activity activity = startLauncher();
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.login_username)).getText().toString());
        // Moves the main looper's clock 400 ms ahead and runs what comes due, before waiting for
        // the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent home = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13800000000", backend.last("/ws/v200/LoginNew").param("user"));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() throws Exception {
        Activity activity = startLauncher();
        // A password the sample server rejects; its error text comes back as a toast.
        fill(activity, "13800000000", "654321");
        pressLogin(activity);
        // waitFor is needed because the toast appears only once the reply is handled on the main
        // looper.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed login saves no password.
        assertNull(loginState().getString("user_pwd", null));
    }

    @Test
    public void bothFieldsEmptyLogsInAsVisitor() throws Exception {
        Activity activity = startLauncher();
        // Both fields empty is not a validation error: it logs in with the visitor account.
        fill(activity, "", "");
        pressLogin(activity);
        Intent home = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("<visitor_account>", backend.last("/ws/v200/LoginNew").param("user"));
        // The visitor login records is_visitor and keeps "demo" as the user name, not the account
        // it sent.
        assertTrue(loginState().getBoolean("is_visitor", false));
        assertEquals("demo", loginState().getString("user_name", null));
    }
}
