// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.player.PlaybackStream): the stream
// of a file played back from the device. Plain: it receives nothing and reports no media info.
package com.jieli.lib.dv.control.player;

import com.jieli.lib.dv.control.model.MediaInfo;

public class PlaybackStream {
    private OnPlaybackListener listener;
    private OnProgressListener progressListener;

    public void registerPlayerListener(OnPlaybackListener l) {
        listener = l;
    }

    public void unregisterPlayerListener(OnPlaybackListener l) {
        if (listener == l) {
            listener = null;
        }
    }

    public void setOnProgressListener(OnProgressListener l) {
        progressListener = l;
    }

    public boolean create(int port, String address) {
        return false;
    }

    public void configure(int localPort, int rtpPort) {
    }

    public MediaInfo getCurrentMediaInfo() {
        return null;
    }

    public void close() {
    }

    public void release() {
        listener = null;
        progressListener = null;
    }
}
