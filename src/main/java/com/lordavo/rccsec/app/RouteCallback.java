/*
 * Lifecycle observer that keeps a running count of started activities; only start and stop change
 * the count.
 */
package com.lordavo.rccsec.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities so the app can tell whether it is in the foreground.
 */
public class RouteCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts at 0, so the app reads as background until an activity starts.
     */
    private int startedCount;

    /**
     * When one activity opens another, the new one starts before the old one stops. The count
     * therefore stays above zero, and the app does not briefly read as background.
     */
    public boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
