/*
 * Handles vivo push callbacks, logging each new registration id and ignoring notification clicks.
 */
package com.lordavo.rccsec.push;

import app.util.Logger;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The id is only logged here and is not passed to PushRegistrar as the Baidu and Xiaomi
        // receivers do.
        Logger.i("vivo", "注册ID发生变化...regId :" + regId);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {

    }
}
