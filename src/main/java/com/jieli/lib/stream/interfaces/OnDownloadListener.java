/*
 * StreamPlayer reports download progress as a fraction from 0 to 1, then completion.
 */
package com.jieli.lib.stream.interfaces;

/**
 * Progress (0..1) and end of a download through StreamPlayer.
 */
public interface OnDownloadListener {
    void onProgress(float progress);

    void onCompletion();
}
