// Stands in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient).
// Plain stand-in: registration does nothing, so no register result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
