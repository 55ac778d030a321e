/*
 * Wraps Log.d with one fixed tag so these messages can be filtered together.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.util.Log;

/**
 * Logs the call prompts the steward screens show before dialling.
 */
class CallLogUtils {
    private static final String TAG = "CallLog";

    static void log(String message) {
        Log.d(TAG, message);
    }
}
