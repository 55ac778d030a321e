// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.DeviceClient): the client of the
// recorder's "dv16" control channel (port 3333). Plain stand-in: it keeps the address it was given
// (the app reads it back for the recorder's HTTP port), never connects, sends nothing, and answers
// each request with 0 (not sent).
package com.jieli.lib.dv.control;

import android.content.Context;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceClient {

    private final Context context;
    private boolean connected;
    private String address;
    private final Set<OnConnectStateListener> stateListeners = new CopyOnWriteArraySet<>();
    private final Set<OnNotifyListener> notifyListeners = new CopyOnWriteArraySet<>();

    public DeviceClient(Context context) {
        this.context = context;
    }

    public void connect(String address, int port) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public void close() {
        connected = false;
    }

    public void release() {
        connected = false;
        stateListeners.clear();
        notifyListeners.clear();
    }

    public void registerConnectStateListener(OnConnectStateListener l) {
        stateListeners.add(l);
    }

    public void unregisterConnectStateListener(OnConnectStateListener l) {
        stateListeners.remove(l);
    }

    public void registerNotifyListener(OnNotifyListener l) {
        notifyListeners.add(l);
    }

    public void unregisterNotifyListener(OnNotifyListener l) {
        notifyListeners.remove(l);
    }

    private void notSent(SendResponse response) {
        if (response != null) {
            response.onResponse(0);
        }
    }

    public void tryToDeleteFile(List<String> paths, SendResponse response) {
        notSent(response);
    }

    public void tryToRequestVideoCover(List<String> paths, SendResponse response) {
        notSent(response);
    }

    public void tryToRequestMediaFiles(int cameraType, SendResponse response) {
        notSent(response);
    }

    public void tryToRecordVideo(boolean start, SendResponse response) {
        notSent(response);
    }

    public void tryToFormatTFCard(SendResponse response) {
        notSent(response);
    }

    public void tryToFactoryReset(SendResponse response) {
        notSent(response);
    }

    public void tryToSetVideoParkCar(int on, SendResponse response) {
        notSent(response);
    }

    public void tryToSetTimeWatermark(boolean on, SendResponse response) {
        notSent(response);
    }

    public void tryToToggleBootSound(boolean on, SendResponse response) {
        notSent(response);
    }

    public void tryToSetVideoMic(boolean on, SendResponse response) {
        notSent(response);
    }

    public void tryToStartPlayback(String path, int offset, SendResponse response) {
        notSent(response);
    }

    public void tryToOpenRTStream(int cameraType, int format, int width, int height, int fps, SendResponse response) {
        notSent(response);
    }

    public void tryToCloseRTStream(int cameraType, SendResponse response) {
        notSent(response);
    }

    public void tryToTakePhoto(SendResponse response) {
        notSent(response);
    }

    public void tryToRequestRecordState(SendResponse response) {
        notSent(response);
    }
}
