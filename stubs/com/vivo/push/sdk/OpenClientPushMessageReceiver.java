// Stands in for the vivo push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver): base class
// of the app's receiver. onReceive hands a new registration id (action
// com.vivo.pushclient.action.RECEIVE, extra "reg_id") to onReceiveRegId; nothing else is
// delivered. Each callback does nothing unless overridden.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("reg_id")) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }
}
