// Stands in for the vivo push SDK (com.vivo.push.ups.VUpsManager).
// Plain stand-in: nothing is registered or turned on, so the callbacks are never called.
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {

    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret,
            UPSRegisterCallback callback) {
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
    }
}
