/*
 * Two static helpers for the recording list: one reads the capture time from a file name, and the
 * other formats a byte count as megabytes.
 */
package com.zenveza.selfclass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the local file listing (FileManager).
 */
public class ShareMethod {

    /**
     * Reads the time from a recording name that starts with yyyyMMddHHmmss, such as
     * "20240105123000.mp4". Returns null when the name does not start with such a time.
     */
    public static Calendar parseString2Time(String name) {
        // Shorter names cannot hold the 14 digits, and substring would throw on them.
        if (name == null || name.length() < 14) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them over
        // into the next year.
        format.setLenient(false);
        try {
            Calendar time = Calendar.getInstance();
            // Only the first 14 characters are parsed, so a suffix such as ".mp4" is ignored. The
            // time is read in the default time zone.
            time.setTime(format.parse(name.substring(0, 14)));
            return time;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A size in bytes as megabytes with two decimals and a dot, whatever the locale, so that
     * Float.valueOf reads it back: 1572864 gives "1.50".
     */
    public static String toCompatibleFloatString(int size) {
        return String.format(Locale.US, "%.2f", size / 1024f / 1024f);
    }
}
