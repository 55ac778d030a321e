package com.lordavo.rccsec.push;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.AppPushEntity;
import com.lordavo.rccsec.module.startup.presenter.SplashPresenter;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.base.util.event.EventMessage;
import app.util.PushRegistrar;
import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: a push token from the host's register result goes to /ws/v500/UploadPushToken. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private BackendServer backend;
    private Home home;

    /**
     * HomeActivity's tabs are not in the build yet, so it cannot inflate: this takes its
     * handleEventBusMessage step (event 1001 to SplashPresenter.handlePushEntity) as it does.
     */
    public static class Home {
        final SplashPresenter presenter = new SplashPresenter(RuntimeEnvironment.getApplication());
        final List<AppPushEntity> received = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventBusCome(EventMessage<Object> msg) {
            if (msg.getCode() == 1001) {
                received.add((AppPushEntity) msg.getData());
                presenter.handlePushEntity((AppPushEntity) msg.getData());
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        home = new Home();
        EventBus.getDefault().register(home);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(home);
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the MiPush service broadcasts to the app's receiver after a command. */
    private static void sendMiCommand(String command, String argument, long resultCode) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(app.getPackageName())
                .putExtra("command_message", new MiPushCommandMessage(command, Arrays.asList(argument), resultCode)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xiaomiRegisterResultUploadsTheTokenOfTheLoggedInUser() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        AppTestSupport.login();
        // HomeActivity.initData's step: the push of this phone's ROM starts (MiPush registers)
        PushRegistrar.startPushForRom(RccApplication.getInstance());
        // after the upload the app checks for an update; this build is the newest
        AppTestSupport.reply("/ws/v200/AppVersion", "{\"status\":1,\"versionCode\":\"1\"}");

        sendMiCommand("register", "mi-reg-0001", 0L);

        waitFor(() -> backend.last("/ws/v500/UploadPushToken") != null);
        BackendServer.Request upload = backend.last("/ws/v500/UploadPushToken");
        assertEquals("sample-token-13800000000", upload.param("token"));
        assertEquals("mi-reg-0001", upload.param("pushToken"));
        assertEquals("3", upload.param("pushType"));
        assertEquals("0", upload.param("userType"));
    }

    @Test
    public void failedRegisterAndOtherCommandsReportNoToken() throws Exception {
        sendMiCommand("register", "mi-reg-0002", 70000001L);
        sendMiCommand("set-alias", "alias-1", 0L);

        assertTrue(home.received.isEmpty());
        assertNull(backend.last("/ws/v500/UploadPushToken"));
    }
}
