/*
 * Static helpers around one shared MediaPlayer field. isPlaying returns false when the field is
 * null, stop halts and releases any player the field holds, and play calls stop before starting
 * it.
 */
package com.zenveza.selfclass;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerManager {

    private static MediaPlayer __mediaPlayer = null;

    public static boolean isPlaying() {
        if(__mediaPlayer != null) {
            return __mediaPlayer.isPlaying();
        }
        else return false;
    }

    public static void play(Context _context, int _resId) {
        stop();
        if(__mediaPlayer != null) {
            __mediaPlayer.start();
        }
    }

    public static void stop() {
        if(__mediaPlayer != null) {
            __mediaPlayer.stop();
            __mediaPlayer.release();
        }
    }
}
