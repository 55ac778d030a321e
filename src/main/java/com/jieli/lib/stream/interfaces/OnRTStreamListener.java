/*
 * AVPlayer delivers live video frames with resolution and stream type, plus audio and photo data.
 */
package com.jieli.lib.stream.interfaces;

/**
 * Frames of the live stream received by AVPlayer.
 */
public interface OnRTStreamListener {
    void onVideo(byte[] data, int resolutionType, int streamType);

    void onAudio(byte[] data);

    void onPhoto(byte[] data);
}
