/*
 * Static helpers for the camera screens; setFlags replaces the system UI visibility flags of the
 * window's decor view with the given ones.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import android.app.Activity;

/**
 * Screen helpers of the camera screens.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** Sets the system UI visibility flags of the activity's window. */
    public static void setFlags(Activity activity, int flags) {
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
