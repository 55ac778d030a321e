/*
 * Keeps a single PlaybackStream, created on the first getStream call under the class lock. release
 * frees it and clears the field, so the next getStream builds a fresh stream and callers must
 * fetch it again.
 */
package com.lordavo.rccsec.module.recorder.manager;

import com.jieli.lib.dv.control.player.PlaybackStream;

/**
 * PlaybackStream Holder
 *
 */
public class PlaybackStreamHolder {

    private String tag = PlaybackStreamHolder.class.getSimpleName();

    private static PlaybackStream stream;

    public static PlaybackStream getStream() {

        if (stream == null) {
            synchronized (PlaybackStreamHolder.class) {
                if (stream == null) {
                    stream = new PlaybackStream();
                }
            }
        }
        return stream;
    }

    public static void release() {
        if (stream != null) {
            stream.release();
            stream = null;
        }
    }


}
