/*
 * StreamPlayer calls it with true when buffering starts and false when it ends.
 */
package com.jieli.lib.stream.interfaces;

/**
 * Told by StreamPlayer when its buffer starts or stops filling.
 */
public interface OnBufferingListener {
    void onBuffering(boolean isBuffering);
}
