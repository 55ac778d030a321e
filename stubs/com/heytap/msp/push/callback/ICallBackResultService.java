// Stands in for the OPPO/HeyTap push SDK (com.heytap.msp.push.callback.ICallBackResultService):
// results of register and the other push calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String token);

    void onUnRegister(int code);

    void onSetPushTime(int code, String time);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
