/*
 * Gives an identifier for this phone: the telephony device id when it can be read, otherwise the
 * Android id from secure settings.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identifiers of this phone.
 */
public class DeviceUtils {

    /**
     * The telephony device id (IMEI/MEID); the Android id when it cannot be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service is treated like a null id and leads to the Android id.
            String deviceId = tm == null ? null : tm.getDeviceId();
            if (deviceId != null) {
                return deviceId;
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: fall back to the Android id
        }
        return getMobileId(context);
    }

    /**
     * The Android id of this phone.
     */
    @SuppressLint("HardwareIds")
    public static String getMobileId(Context context) {
        // Settings.Secure.getString returns null when the setting is absent, and getDeviceId then
        // returns null as well.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
