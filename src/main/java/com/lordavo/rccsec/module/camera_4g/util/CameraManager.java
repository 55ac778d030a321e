/*
 * Holds one eagerly created instance with a weak reference to the activity last passed to the
 * static register. A later register replaces that reference and release clears it.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the camera screen that is open, so one screen at a time owns the camera.
 */
public class CameraManager {
    private static final CameraManager instance = new CameraManager();
    /**
     * Weak, so a screen kept here can still be garbage-collected after it finishes.
     */
    private WeakReference<Activity> owner;

    public static void register(Activity activity) {
        instance.owner = new WeakReference<>(activity);
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public void release() {
        owner = null;
    }
}
