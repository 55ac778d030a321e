/*
 * Holds one lazily created DeviceClient built with the application instance. release frees it and
 * clears the field, so the next getClient call builds a new client and older references are stale.
 */
package com.lordavo.rccsec.module.recorder.manager;

import com.lordavo.rccsec.app.RccApplication;
import com.jieli.lib.dv.control.DeviceClient;

/**
 * 设备Client Holder
 *
 */
public class DeviceClientHolder {
    private static DeviceClient client;

    public static DeviceClient getClient(){
        if (client == null){
            synchronized (DeviceClientHolder.class){
                if (client == null){
                    client = new DeviceClient(RccApplication.getInstance());
                }
            }
        }
        return client;
    }

    public static void release(){
        if (client != null){
            client.release();
            client = null;
        }
    }
}
