/*
 * Tells whether the app is in the background, using RccApplication's lifecycle tracking, and
 * converts dp to pixels with the system density.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.lordavo.rccsec.app.RccApplication;

/**
 * Whether the app is in the background, and dp to pixel conversion.
 */
public class AppUtils {

    /**
     * True when none of the app's activities is started, i.e. the whole app went to the
     * background (not on a switch between its own activities).
     */
    public static boolean isInBackground(Context context) {
        // The context argument is not used; the answer comes only from
        // RccApplication.lifecycleCallbacks.
        return !RccApplication.lifecycleCallbacks.isAppForeground();
    }

    /**
     * dp to pixels with the display density, rounded.
     */
    public static int toPixels(float dp) {
        // Uses the system resources' density. Adding 0.5f before truncating rounds positive
        // values, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
