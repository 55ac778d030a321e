/*
 * Receives StreamPlayer.PlayState values as ints, and the name of a file that failed to play.
 */
package com.jieli.lib.stream.interfaces;

/**

 * StreamPlayer.PlayState changes, and a file that could not be played.
 */
public interface OnPlayStateListener {
    void onStateChanged(int state);

    void onPlayFail(String fileName);
}
