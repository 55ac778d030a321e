/*
 * Reports a recording's growing duration in milliseconds, then its end.
 */
package com.media.tool.interfaces;

/**
 * Progress and end of a MediaCapture recording.
 */
public interface CaptureListener {
    void onCaptureProgress(int durationMs);

    void onCaptureFinished();
}
