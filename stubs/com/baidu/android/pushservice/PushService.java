// Stands in for the Baidu Cloud Push SDK (com.baidu.android.pushservice.PushService).
// Plain stand-in: a service that does nothing and cannot be bound.
package com.baidu.android.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
