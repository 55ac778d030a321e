// Stands in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushManager).
// Plain stand-in: it only records whether push work was started; nothing is sent or bound.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static boolean enabled;

    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }
}
