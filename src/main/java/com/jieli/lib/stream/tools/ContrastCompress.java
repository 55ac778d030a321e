/*
 * Wraps a native image-processing object that is held as an opaque long handle. The constructor
 * creates it from the frame size, a pixel format code, a quality and a level, and the public
 * methods pass that handle to matching native calls. Each wrapper returns false without calling
 * native code when the handle is zero, which is how a failed init reaches callers.
 */
package com.jieli.lib.stream.tools;

import android.graphics.Bitmap;

import com.jieli.lib.stream.util.Dbug;

public class ContrastCompress {
    /**
     * Zero means no native object exists, and it stays zero when nativeInit fails.
     */
    private long nativeHandle = 0;
    private static String TAG = ContrastCompress.class.getSimpleName();

    static {
        try {
            // Loads the native library when the class initializes, so the native methods below can
            // be bound before any instance uses them.
            System.loadLibrary("image_proc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ContrastCompress(int width, int height, int fourcc, int quality, int level) {
        nativeHandle = nativeInit(width, height, fourcc, quality, level);
        if (nativeHandle != 0) {
            Dbug.i(TAG, "nativeInit success");
        } else {
            Dbug.e(TAG, "nativeInit failure");
        }
    }

    /**
     * 图片增强压缩。
     */
    public boolean compress(Bitmap bitmap) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeCompressProcess(nativeHandle, bitmap);
    }

    public boolean release() {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeRelease(nativeHandle);
    }

    /**
     * 设置压缩强度。
     */
    protected boolean setStrength(int level) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeSetStrength(nativeHandle, level);
    }

    /**
     * 更新亮度值
     */
    public boolean updateLightLevel(int level) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeUpdateLightLevel(nativeHandle, level);
    }

    /**
     * Its result is stored as nativeHandle, and zero signals failure.
     */
    private native long nativeInit(int width, int height, int fourcc, int quality, int level);

    private native boolean nativeRelease(long nativeHanle);

    private native boolean nativeCompressProcess(long nativeHandle, Bitmap bitmap);

    private native boolean nativeSetStrength(long nativeHandle, int level);

    private native boolean nativeUpdateLightLevel(long nativeHandle, int level);
}
