/*
 * Queued work for a DecodeThread, which either runs it through execute or drops it through cancel.
 */
package com.lordavo.rccsec.module.camera_4g.util;

/**
 * A piece of work for a DecodeThread; cancel is called instead of execute when the queue is
 * cleared or full.
 */
public interface CancellableTask {
    void execute();

    void cancel();
}
