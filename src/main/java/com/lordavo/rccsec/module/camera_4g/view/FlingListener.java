/*
 * Callbacks fired when a bounded fling or a spring motion completes.
 */
package com.lordavo.rccsec.module.camera_4g.view;

public interface FlingListener {
    void onFlingEnd();

    void onSpringEnd();
}
