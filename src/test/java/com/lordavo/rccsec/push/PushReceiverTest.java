/*
 * Checks that a MiPush register result reaching the app's receiver makes the running HomeActivity
 * upload the token to the backend, and that failed or other commands upload nothing. Each test
 * sets the manufacturer to Xiaomi before building HomeActivity, because Home starts the push
 * client that matches the phone. Commands are faked as broadcasts carrying a MiPushCommandMessage,
 * and the backend records what arrives. tearDown closes Home before it stops the backend.
 */
package com.lordavo.rccsec.push;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.module.login.ui.HomeActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push token from the host's register result goes to /ws/v500/UploadPushToken. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private BackendServer backend;
    /**
     * Only set by a test that builds Home; tearDown checks for null before it closes it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the MiPush service broadcasts to the app's receiver after a command. */
    private static void sendMiCommand(String command, String argument, long resultCode) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(app.getPackageName())
                .putExtra("command_message", new MiPushCommandMessage(command, Arrays.asList(argument), resultCode)));
        // Idling runs the receiver on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xiaomiRegisterResultUploadsTheTokenOfTheLoggedInUser() throws Exception {
        // Must come before HomeActivity is built, because Home chooses its push client when it
        // starts.
        ShadowBuild.setManufacturer("Xiaomi");
        // Home starts the push of this phone's ROM (MiPush registers) and listens for the token
        home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.login()).setup();

        sendMiCommand("register", "mi-reg-0001", 0L);

        // Polls, because the upload is not always done when the broadcast's idle returns.
        waitFor(() -> backend.last("/ws/v500/UploadPushToken") != null);
        BackendServer.Request upload = backend.last("/ws/v500/UploadPushToken");
        // The login session token and the registration id both go into one request.
        assertEquals("sample-token-13800000000", upload.param("token"));
        assertEquals("mi-reg-0001", upload.param("pushToken"));
        assertEquals("3", upload.param("pushType"));
        assertEquals("0", upload.param("userType"));
        // then it checks for an update: the sample's AppVersion reply offers none, and parses
        waitFor(() -> backend.last("/ws/v200/AppVersion") != null);
        // Lets the backend traffic that follows the update check run out before tearDown stops the
        // backend.
        AppTestSupport.settle(backend);
    }

    @Test
    public void failedRegisterAndOtherCommandsReportNoToken() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.login()).setup();
        // A nonzero result code means the register failed, so "mi-reg-0002" must not be uploaded.
        sendMiCommand("register", "mi-reg-0002", 70000001L);
        sendMiCommand("set-alias", "alias-1", 0L);

        // Checked with no wait: sendMiCommand already idled the looper, so a receiver that uploads
        // would have sent its request by now.
        assertNull(backend.last("/ws/v500/UploadPushToken"));
    }
}
