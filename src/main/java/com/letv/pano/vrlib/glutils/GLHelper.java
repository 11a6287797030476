/*
 * Compiles GLSL shader sources and links them into a GL program, using 0 as the failure handle
 * throughout. The intended order is compileScript for each stage, then linkAttach with the two
 * shader handles, then checkProgram on the result, since linking itself reports no status. Every
 * call needs a current GL context on the calling thread.
 */
package com.letv.pano.vrlib.glutils;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL 着色器编译 / 程序链接
 */
public class GLHelper {

    private static final String TAG = "GLHelper";

    /**
     * On a compile failure the info log goes to logcat and the shader is deleted, so a nonzero
     * return is a shader that compiled.
     */
    public static int compileScript(int type, String script) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, script);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "compile shader error: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Returns the program handle even when linking failed; pass it to checkProgram before use.
     */
    public static int linkAttach(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        return program;
    }

    /**
     * A false result after a failed link also deletes the program, so the handle must not be
     * reused.
     */
    public static boolean checkProgram(int program) {
        if (program == 0) {
            return false;
        }
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e(TAG, "link program error: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return false;
        }
        return true;
    }
}
