/*
 * Static helpers over one private preferences file named recorder_prefs; every call fetches that
 * file from the given context.
 */
package com.lordavo.rccsec.module.recorder.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recorder's own preferences: device Wi-Fi passwords by SSID, the current SSID and password.
 */
public class SharedPrefsUtil {
    private static final String NAME = "recorder_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, so the new value is visible in memory at once but
        // is not yet on disk when the call returns.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
