/*
 * Handles Xiaomi push callbacks, and only the registration result does more than log. When the
 * command is "register" and the result code is 0, the registration id is reported through
 * PushRegistrar.reportPushToken with 3 as the second argument.
 */
package com.lordavo.rccsec.push;

import app.util.Logger;
import app.util.PushRegistrar;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 回调结果在receiver的onReceiveRegisterResult中
 */

public class MIUIMessageReceiver extends PushMessageReceiver {
    private final static String TAG = MIUIMessageReceiver.class.getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.d(TAG, "mi push onReceivePassThroughMessage des = " + message.getDescription());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.d(TAG, "mi push onNotificationMessageClicked message = " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.d(TAG, "mi push onNotificationMessageArrived message = " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        Logger.d(TAG, "mi push onCommandResult command = " + commandMessage.getCommand());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The registration id is the first command argument; when there are no arguments it stays
        // null, and on success a null id would still be reported.
        String regId = null;
        if (arguments != null && arguments.size() > 0) {
            regId = arguments.get(0);
        }
        // Commands other than "register" are ignored here; a non-zero result code is only logged
        // as an error.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.d(TAG, "mi push register success! regId = " + regId);
                PushRegistrar.reportPushToken(regId, 3);
            } else {
                Logger.e(TAG, "mi push register failed! error = " + message.getResultCode());
            }
        }

    }
}
