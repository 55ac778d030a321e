// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.player.OnPlaybackListener):
// events of a PlaybackStream.
package com.jieli.lib.dv.control.player;

import com.jieli.lib.dv.control.model.MediaInfo;

public interface OnPlaybackListener {
    void onStateChanged(int state);

    void onAudio(int streamType, int width, byte[] data, long timestamp, long duration);

    void onVideo(int streamType, int width, byte[] data, long timestamp, long duration);

    void onUpdate(MediaInfo mediaInfo);

    void onError(int errorCode, String message);
}
