/*
 * A lazily created singleton that forwards each call unchanged to the client returned by
 * DeviceClientHolder. It holds no state besides the instance, so every call reads
 * DeviceClientHolder.getClient() afresh. Responses come back asynchronously through the
 * SendResponse that each caller passes.
 */
package com.lordavo.rccsec.module.recorder.manager;

import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

/**
 * The preview's access to the "dv16" channel: live stream, photo and record state requests go to
 * the shared DeviceClient.
 */
public class DeviceClientManager {
    private static DeviceClientManager instance;

    /**
     * The method is synchronized so two threads asking at the same time cannot each create an
     * instance.
     */
    public static synchronized DeviceClientManager getInstance() {
        if (instance == null) {
            instance = new DeviceClientManager();
        }
        return instance;
    }

    public String getAddress() {
        return DeviceClientHolder.getClient().getAddress();
    }

    public void registerNotifyListener(OnNotifyListener listener) {
        DeviceClientHolder.getClient().registerNotifyListener(listener);
    }

    public void unregisterNotifyListener(OnNotifyListener listener) {
        DeviceClientHolder.getClient().unregisterNotifyListener(listener);
    }

    /**
     * The stream parameters pass through untouched; the caller chooses cameraType, format, size
     * and fps.
     */
    public void tryToOpenRTStream(int cameraType, int format, int width, int height, int fps, SendResponse response) {
        DeviceClientHolder.getClient().tryToOpenRTStream(cameraType, format, width, height, fps, response);
    }

    public void tryToCloseRTStream(int cameraType, SendResponse response) {
        DeviceClientHolder.getClient().tryToCloseRTStream(cameraType, response);
    }

    public void tryToTakePhoto(SendResponse response) {
        DeviceClientHolder.getClient().tryToTakePhoto(response);
    }

    public void tryToRequestRecordState(SendResponse response) {
        DeviceClientHolder.getClient().tryToRequestRecordState(response);
    }
}
