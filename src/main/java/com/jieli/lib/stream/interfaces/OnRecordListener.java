/*
 * AVIStreamer reports the recording path at start, coded errors, and at the end success and
 * whether a limit was reached.
 */
package com.jieli.lib.stream.interfaces;

/**
 * Start, errors and end of an AVIStreamer recording.
 */
public interface OnRecordListener {
    void onStart(String path);

    void onError(int code, String message);

    void onCompletion(String path, boolean success, boolean reachLimit);
}
