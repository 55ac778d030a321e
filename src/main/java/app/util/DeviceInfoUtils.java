/*
 * Describes the phone and the app. Model, maker and Android release come from android.os.Build,
 * the screen size from the text RccApplication stores, and the version name from the package
 * manager. Every value is read again on each call; getAppVersion needs RccApplication's instance
 * to exist.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lordavo.rccsec.app.RccApplication;

/**
 * Phone model, system version, screen size and app version, as sent with the login.
 */
public class DeviceInfoUtils {

    /**
     * Phone model, e.g. "MI 8".
     */
    public static String getMobileType() {
        return Build.MODEL;
    }

    /**
     * Alias of getMobileType.
     */
    public static String getDeviceModel() {
        return getMobileType();
    }

    /**
     * Phone maker, e.g. "Xiaomi".
     */
    public static String getMobileName() {
        return Build.MANUFACTURER;
    }

    /**
     * Android version, e.g. "9".
     */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Screen size kept by the application, height then width, e.g. "1920x1080".
     */
    public static String getResolution() {
        // Returns the value RccApplication stored; it is not measured here, so it is only as
        // current as that value.
        return RccApplication.screenSize;
    }

    /**
     * Version name of the app, "" when it cannot be read.
     */
    public static String getAppVersion() {
        Context context = RccApplication.getInstance();
        try {
            // Looks up this app's own package. versionName can still be null when the manifest
            // declares none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Delegates to ScreenUtils, which reads the metrics of the given context's resources.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return ScreenUtils.getDisplayMetrics(context);
    }
}
