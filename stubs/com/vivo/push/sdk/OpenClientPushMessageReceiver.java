// Stands in for the vivo push SDK (com.vivo.push.sdk.OpenClientPushMessageReceiver): base class
// of the app's receiver. It dispatches nothing by itself; the callbacks are what the SDK would
// hand over, and each does nothing unless overridden.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }
}
