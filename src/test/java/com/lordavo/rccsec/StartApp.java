/*
 * Runs the app once and shows what a user would see: a fresh backend on the sample data, the
 * launcher activity, and its screen's visible texts printed to standard output. A header line
 * before the texts names the activity's class and the server's base URL.
 */
package com.lordavo.rccsec;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import carservice.BackendServer;

/**
 * The README's start command: starts the backend stand-in on the sample data, then the manifest's
 * launcher activity after RccApplication.onCreate, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        try {
            Activity activity = AppTestSupport.startLauncher();
            System.out.println("== " + activity.getClass().getName() + " (backend stand-in at " + backend.baseUrl() + ")");
            System.out.print(AppTestSupport.visibleTexts(activity.getWindow().getDecorView()));
        } finally {
            // In finally, so the server stops even if the launcher fails to start.
            backend.stop();
        }
    }
}
