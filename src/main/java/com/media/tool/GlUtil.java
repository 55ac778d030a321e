/*
 * Static GLES 2.0 helpers that act on the context current on the calling thread. One creates a
 * texture and leaves it bound, and the other logs any pending GL error.
 */
package com.media.tool;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL helpers of the renderers.
 */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** A new 2D texture bound on the given unit, linear filtered and clamped. */
    public static int createTexture(int textureUnit) {
        int[] textures = new int[1];
        // Takes a GL_TEXTURE0 + n constant, not a bare index. The unit is made active first, so
        // the new texture stays bound on that unit.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamp-to-edge wrapping with linear, non-mipmap filtering is what GLES 2.0 needs for
        // textures whose sizes are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("createTexture");
        return textures[0];
    }

    public static void checkGlError(String op) {
        // glGetError returns one error flag and clears it. A failure is only logged, never thrown.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
