/*
 * Groups phone makers into system families by Build.MANUFACTURER, so callers can branch on a few
 * names instead of many brands.
 */
package app.util;

import android.os.Build;

/**
 * Tells which maker's system the phone runs, by its manufacturer.
 */
public class RomUtils {

    /**
     * "EMUI" (Huawei/Honor), "MIUI" (Xiaomi/Redmi), "VIVO", "OPPO" (OPPO/OnePlus/realme), or else
     * the manufacturer in upper case.
     */
    public static String getRomName() {
        // String.valueOf turns a null manufacturer into "NULL" before upper-casing. Upper-casing
        // uses the default locale, so mixed-case makers match their labels, and an unlisted maker
        // comes back upper-cased.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toUpperCase();
        switch (manufacturer) {
            case "HUAWEI":
            case "HONOR":
                return "EMUI";
            case "XIAOMI":
            case "REDMI":
                return "MIUI";
            case "VIVO":
                return "VIVO";
            case "OPPO":
            case "ONEPLUS":
            case "REALME":
                return "OPPO";
            default:
                return manufacturer;
        }
    }
}
