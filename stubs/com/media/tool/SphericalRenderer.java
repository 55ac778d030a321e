// Stand-in for the media tool SDK's 360-degree GL renderer (com.media.tool.SphericalRenderer),
// which ships with its native player and no registry serves: a plain renderer that draws nothing.
package com.media.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.media.tool.interfaces.AnimationCallback;
import com.media.tool.interfaces.IMediaRenderer;

public class SphericalRenderer implements IMediaRenderer {

    public SphericalRenderer(Context context, int mediaType) {
    }

    public void setStereo(boolean stereo) {
    }

    public void setProjection(int projection) {
    }

    @Override
    public void setCallback(AnimationCallback callback) {
    }

    @Override
    public void onSurfaceCreated(int width, int height) {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onDrawFrame() {
    }

    @Override
    public void releaseGl() {
    }

    @Override
    public void setVideoSize(int w, int h) {
    }

    @Override
    public void setScaleMode(int scaleMode) {
    }

    @Override
    public void requestFit() {
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
    }

    @Override
    public void startZoomAnimation(PointF focus) {
    }

    @Override
    public void onScale(float scaleFactor, PointF focus) {
    }

    @Override
    public void onScroll(float dx, float dy) {
    }

    @Override
    public void onFling(float velX, float velY) {
    }

    @Override
    public void onGyroEvent(int state, float yaw, float roll, float pitch) {
    }
}
