/*
 * What a renderer calls on its player: onFrame for each frame with the size and a state, plus
 * start and end notices.
 */
package com.media.tool.interfaces;

/**
 * What a renderer asks of its player: the next frame's textures, and the start and end of an
 * animation.
 */
public interface AnimationCallback {
    int onFrame(int w, int h, int state);

    void onAnimationStart();

    void onAnimationEnd();
}
