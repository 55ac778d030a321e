/*
 * Draws frames or a bitmap on a GL surface and moves the picture in response to gestures and gyro
 * input. The caller reports the surface's creation and size changes, asks for each frame, and
 * calls releaseGl to free GL resources. Video size, scale mode and fit requests control how the
 * picture fills the surface.
 */
package com.media.tool.interfaces;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * A GL renderer that GLMediaPlayer draws its frames and gestures through.
 */
public interface IMediaRenderer {
    void setCallback(AnimationCallback callback);

    void onSurfaceCreated(int width, int height);

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void releaseGl();

    void setVideoSize(int w, int h);

    void setScaleMode(int scaleMode);

    void requestFit();

    void setBitmap(Bitmap bitmap);

    void startZoomAnimation(PointF focus);

    void onScale(float scaleFactor, PointF focus);

    void onScroll(float dx, float dy);

    void onFling(float velX, float velY);

    void onGyroEvent(int state, float yaw, float roll, float pitch);
}
