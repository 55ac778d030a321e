/*
 * Reads the display metrics of a context's resources and exposes width, density and text scale
 * from them. Each call reads them again, so the values follow configuration changes.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return getDisplayMetrics(context);
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /**
     * Pixels of one dp.
     */
    public static float dpToPx(Context context) {
        // The same number as getDensity: on a density 3.0 screen one dp is 3 px.
        return getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Scale of text on this screen: pixels of one sp.
     */
    public static float getScale(Context context) {
        // scaledDensity also includes the user's font size setting; at density 3.0 with font scale
        // 1.15 it is 3.45.
        return getDisplayMetrics(context).scaledDensity;
    }
}
