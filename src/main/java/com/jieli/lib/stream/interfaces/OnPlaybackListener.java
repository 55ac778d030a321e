/*
 * Receives the file path, thumbnails, and video and audio data, flagged as download or playback.
 */
package com.jieli.lib.stream.interfaces;

/**
 * Data of a file played back from the recorder through StreamPlayer.
 */
public interface OnPlaybackListener {
    void onPlayFile(String filePath);

    void onThumbnail(byte[] data, long millisecond, boolean isVideoThumb);

    void onVideo(byte[] data, boolean isDownload);

    void onAudio(byte[] data, boolean isDownload);
}
