package com.jieli.lib.stream.interfaces;

/**
 * StreamPlayer.PlayState changes.
 */
public interface OnPlayStateListener {
    void onStateChanged(int state);
}
