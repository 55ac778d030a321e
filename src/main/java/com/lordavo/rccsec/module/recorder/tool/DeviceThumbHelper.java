/*
 * A singleton that accepts a cover request and completes it immediately by calling onPrepare and
 * then onFinish on the listener.
 */
package com.lordavo.rccsec.module.recorder.tool;

import com.lordavo.rccsec.module.recorder.manager.StreamListener;

/**
 * Receives the video covers the recorder sends after a MULTI_COVER_FIGURE request. The dv16
 * cover stream comes through the DV SDK, which delivers none here, so a request ends at once.
 */
public class DeviceThumbHelper {
    private static DeviceThumbHelper instance;
    private StreamListener listener;

    public static synchronized DeviceThumbHelper getInstance() {
        if (instance == null) {
            instance = new DeviceThumbHelper();
        }
        return instance;
    }

    public void requestCovers(StreamListener listener) {
        // The listener must not be null, since onPrepare is called on it straight away. It is kept
        // until reset or release.
        this.listener = listener;
        listener.onPrepare();
        listener.onFinish();
    }

    public void reset() {
        listener = null;
    }

    public void release() {
        listener = null;
        // Dropping the instance makes the next getInstance build a fresh helper.
        instance = null;
    }
}
