// Stands in for the Huawei HMS Push SDK (com.huawei.hms.push.HmsMessaging).
// Plain stand-in: it only keeps the auto-init flag.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static HmsMessaging instance;

    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored; in HMS, enabling also requests a push token.
        this.autoInitEnabled = enabled;
    }
}
