/*
 * Tells a listener when StreamPlayer's playback link comes up, drops or fails.
 */
package com.jieli.lib.stream.interfaces;

/**
 * StreamPlayer's link to the recorder's playback port.
 */
public interface OnConnectionListener {
    void onConnected();

    void onDisconnected();

    void onError();
}
