/*
 * Puts screen content under a translucent status bar in two steps that belong together.
 * setTranslucentStatus lets the window draw behind the bar. adjustLayout then pushes the top view
 * down by the bar's height so its content is not covered. The aliases only forward to these two
 * methods, and both do nothing before Android 4.4.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lays screens out under a translucent status bar: the status bar is made translucent and the
 * top view (the toolbar) is moved down by the status bar height.
 */
public class LayoutUtils {

    /**
     * Makes the status bar translucent (Android 4.4 and later).
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Alias of setTranslucentStatus, as is setupStatusBar.
     */
    public static void applyStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    /**
     * Moves the toolbar's content below the translucent status bar.
     */
    public static void adjustToolbar(Activity activity, View toolbar) {
        // Alias of adjustLayout, as are fitToolbar and setupToolbar; the activity only serves as
        // the Context for reading the bar height.
        adjustLayout(activity, toolbar);
    }

    public static void fitToolbar(Activity activity, View toolbar) {
        adjustLayout(activity, toolbar);
    }

    public static void setupToolbar(Activity activity, View toolbar) {
        adjustLayout(activity, toolbar);
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is
     * fixed (Android 4.4 and later).
     */
    public static void adjustLayout(Context context, View view) {
        // Below 4.4 the status bar is not made translucent, so nothing needs to move.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height in pixels is enlarged; match_parent and wrap_content are negative
        // constants and are left alone. A 168 px toolbar with a 72 px bar becomes 240 px, which
        // keeps 168 px for its content below the added padding.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        // Each call adds the height again, so calling it twice on one view moves the content down
        // twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension by name. If it is missing, the id is 0,
        // the height is 0, and the view stays where it is.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
