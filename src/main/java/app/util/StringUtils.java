/*
 * Holds small string helpers: emptiness checks, a mobile-number check, int to text, byte-to-hex
 * formatting and reading one query parameter from a URL.
 */
package app.util;

import android.net.Uri;

import java.util.regex.Pattern;

/**
 * String checks and conversions shared by the screens and the api layer.
 */
public class StringUtils {

    /**
     * A 1 followed by exactly ten more digits and nothing else: "12345678901" matches; a leading
     * "+", a country code or a missing digit does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * Hex of each byte, upper case, separated by a space when spaced is true.
     */
    public static String toHexString(byte[] data, boolean spaced) {
        // Null gives "", and so does an empty array.
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (spaced && sb.length() > 0) {
                sb.append(' ');
            }
            // The mask gives the unsigned value 0..255, so byte -1 prints as "FF"; {0x0A, -1}
            // gives "0A FF" with spacing and "0AFF" without.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The value of one query parameter of a url, or null.
     */
    public static String extractParam(String url, String name) {
        // Uri decodes the value; a missing parameter gives null, the same as a null url.
        return url == null ? null : Uri.parse(url).getQueryParameter(name);
    }
}
