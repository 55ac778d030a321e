/*
 * Fills the message board form, submits it and checks what the server received and what the user
 * was told. The message and e-mail fields go out as the content and email parameters of one
 * Feedback request. After submitting, the activity finishes itself, so the test waits for
 * isFinishing before reading the recorded request and the latest toast.
 */
package com.lordavo.rccsec.steward;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.steward.ui.MessageBoardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message board sends the message and e-mail, thanks the user and closes. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    /**
     * Started fresh for each test; it records requests so the sent feedback can be read back by
     * path.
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

    @Test
    public void submitAMessage() throws Exception {
        // Logging in first gives the board a signed-in session before it is built.
        AppTestSupport.login();
        Activity board = Robolectric.buildActivity(MessageBoardActivity.class).setup().get();
        ((EditText) board.findViewById(R.id.message)).setText("希望增加胎压提醒");
        ((EditText) board.findViewById(R.id.e_mail)).setText("user@example.com");
        board.findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishes only after the server answers, so once it is finishing the Feedback
        // request has been recorded.
        waitFor(board::isFinishing);
        BackendServer.Request sent = backend.last("/ws/v200/Feedback");
        assertEquals("希望增加胎压提醒", sent.param("content"));
        assertEquals("user@example.com", sent.param("email"));
        // Only the start of the toast is checked, so any text after "留言成功" may change without
        // failing the test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("留言成功"));
    }
}
