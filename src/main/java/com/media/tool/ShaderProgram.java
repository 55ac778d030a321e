/*
 * Compiles a vertex shader and a fragment shader from source and links them into one program in
 * the constructor. Callers then look up uniforms and attributes by name and finally call release,
 * all on the thread that owns the GL context. Compile and link failures are only logged, so the
 * object is still built and getProgram returns the program whose link failed.
 */
package com.media.tool;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A linked GL program of one vertex and one fragment shader.
 */
public class ShaderProgram {
    private static final String TAG = "ShaderProgram";
    private int program;

    public ShaderProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // The shaders are still attached, so GL only marks them for deletion and frees them with
        // the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // 0 is GL_FALSE, meaning the compile failed.
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public int getProgram() {
        return program;
    }

    public int getUniformLocation(String name) {
        // GL returns -1 when name is not an active uniform of the program.
        return GLES20.glGetUniformLocation(program, name);
    }

    public int getAttribLocation(String name) {
        return GLES20.glGetAttribLocation(program, name);
    }

    /**
     * 0 is GL's name for no program, so getProgram reports none after this.
     */
    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
