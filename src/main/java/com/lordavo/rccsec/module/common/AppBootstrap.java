/*
 * Builds the app's storage paths once, when the class loads, from the external storage directory
 * plus a "rccsec4g" folder. init creates the capture, lock and loop folders under it.
 */
package com.lordavo.rccsec.module.common;

import android.os.Environment;

import java.io.File;

/**
 * The folders of the dash camera's files on the phone: the camera's folders are mirrored under
 * baseDir; the user's own captures (snapshots, recordings) go to recordDir, the album's capture
 * folder.
 */
public final class AppBootstrap {
    public static final String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "rccsec4g";
    public static final String capturePath = baseDir + File.separator + "capture";
    /**
     * This is the same folder as capturePath, so captures and recordings end up in one place.
     */
    public static final String recordDir = capturePath;
    public static final String lockPath = baseDir + File.separator + "lock";
    public static final String loopPath = baseDir + File.separator + "loop";

    private AppBootstrap() {
    }

    /** Creates the folders that do not exist yet. */
    public static void init() {
        for (String dir : new String[]{capturePath, lockPath, loopPath}) {
            // mkdirs also creates baseDir when it is missing and leaves existing folders alone.
            new File(dir).mkdirs();
        }
    }
}
