// Stand-in for the Baidu Map SDK class com.baidu.mapapi.SDKInitializer (the SDK is not served by any registry).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    /** Does nothing but mark the SDK initialised; the context is kept for resource lookups. */
    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
