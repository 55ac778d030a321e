/*
 * Defines the events a media player reports to its listeners: preparation, start, completion,
 * stop, release, buffering progress, info messages and taps. Seek-complete and double-tap have
 * empty defaults, so an implementation may leave them out.
 */
package com.media.tool.interfaces;

/**
 * Player events that GLMediaPlayer dispatches to its registered listeners.
 */
public interface Callback {
    void onMediaPrepared();

    void onMediaStarted();

    void onMediaCompleted();

    void onMediaStopped();

    void onMediaReleased();

    void onBufferingChanged(boolean buffering, int percent);

    void onInfo(int id, int arg1, int arg2, Object obj);

    void onClick();

    default void onSeekComplete() {
    }

    default void onDoubleTap() {
    }
}
