/*
 * One callback carries every message kind, so a listener switches on msgType to know how to read
 * value and bitmap.
 */
package com.media.tool.interfaces;

import android.graphics.Bitmap;

/**
 * Messages of a MediaProcess: a type, a value and, for thumbnails, the picture.
 */
public interface MediaProcessListener {
    void MediaProcessCallback(int msgType, int value, Bitmap bitmap);
}
