// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.DeviceClient): the client of the
// recorder's control channel. Plain stand-in: it never connects.
package com.jieli.lib.dv.control;

import android.content.Context;

public class DeviceClient {

    private final Context context;
    private boolean connected;

    public DeviceClient(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        connected = false;
    }
}
