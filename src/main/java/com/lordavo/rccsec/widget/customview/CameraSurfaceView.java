/*
 * Shows the device camera's live preview on this SurfaceView, driven entirely by the surface's
 * lifecycle callbacks. The constructor reads the screen size into fields and registers this view
 * as its own holder's callback. When the surface is created the camera is opened and bound to the
 * holder. Each surface change starts the preview, and destruction stops and releases the camera,
 * so the calls must arrive in the create, change, destroy order that SurfaceHolder guarantees.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.ScreenUtils;

import java.io.IOException;

/**
 * 摄像头预览
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Screen width and height in pixels, filled once at construction from ScreenUtils.
     */
    private int screenWidth;
    private int screenHeight;
    private Camera camera;
    private Context context;
    private SurfaceHolder holder;

    /**
     * 获取屏幕大小
     */
    private void setScreenLayout(Context context) {
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(context);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * 初始化
     */
    private void initData() {
        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * Constructor used for XML inflation; it passes style 0 to the three-argument constructor.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setScreenLayout(context);
        initData();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when no camera is held, so a repeated create never opens a second instance.
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Relies on surfaceCreated having set camera first, which SurfaceHolder ensures by calling
        // surfaceChanged only after creation.
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
        // Clearing the reference lets the next surfaceCreated open and bind the camera again.
        camera = null;
    }
}
