/*
 * Renders a cube-map panorama with OpenGL ES 2.0 from six face bitmaps looked up in ImageCache by
 * URL. Setters store face URLs, view angles and field of view in fields. On the GL thread,
 * onSurfaceCreated builds the shader program and six texture names. onDrawFrame uploads the
 * bitmaps lazily, retrying each frame until all six are cached, and then draws every face as a
 * textured quad. The drawn angle is yaw plus deltaX and pitch plus deltaY, so a drag can be shown
 * through the deltas without changing the base angles. zoom moves fov between minFov and maxFov.
 */
package com.cydetec.common.vr.view.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.cydetec.common.vr.ImageCache;
import com.cydetec.common.vr.view.NativeVRView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 六面体全景渲染：六张面图来自 ImageCache，视角由 yaw/pitch/fov 决定
 */
public class PanoramaRenderer implements GLSurfaceView.Renderer {
    /**
     * Transforms vertex positions by uMvp and passes the texture coordinates on unchanged to the
     * fragment shader, which samples the bound face texture.
     */
    private static final String VERTEX = "uniform mat4 uMvp;attribute vec4 aPos;attribute vec2 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=uMvp*aPos;vTex=aTex;}";
    private static final String FRAGMENT = "precision mediump float;uniform sampler2D uTex;varying vec2 vTex;"
            + "void main(){gl_FragColor=texture2D(uTex,vTex);}";
    // 面顺序：右 左 下 上 后 前，每面 4 个顶点（x,y,z）
    private static final float[][] FACES = {
            {1, -1, -1, 1, -1, 1, 1, 1, -1, 1, 1, 1},
            {-1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1, -1},
            {-1, -1, 1, 1, -1, 1, -1, -1, -1, 1, -1, -1},
            {-1, 1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1},
            {1, -1, 1, -1, -1, 1, 1, 1, 1, -1, 1, 1},
            {-1, -1, -1, 1, -1, -1, -1, 1, -1, 1, 1, -1},
    };
    /**
     * Two texture coordinates per vertex, in FACES vertex order, shared by all faces. The first
     * two vertices get t = 1 because a bitmap's top row is uploaded at t = 0.
     */
    private static final float[] TEX = {0, 1, 1, 1, 0, 0, 1, 0};

    private final String[] urls = new String[6];
    /**
     * Texture names in the same face order as urls and FACES. They are valid only in the GL
     * context that onSurfaceCreated created them in.
     */
    private final int[] textures = new int[6];
    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final float[] mvp = new float[16];
    private NativeVRView.PanoramaListener listener;
    private FloatBuffer texBuffer;
    private final FloatBuffer[] faceBuffers = new FloatBuffer[6];
    private int program;
    private float yaw;
    private float pitch;
    private float deltaX;
    private float deltaY;
    private float fov = 90f;
    /**
     * The value set by setFieldOfView, used as the reference for getZoomRatio.
     */
    private float baseFov = 90f;
    private float minFov = 30f;
    private float maxFov = 120f;
    private float aspect = 1f;
    private boolean loaded;
    private boolean notifiedStart;
    private double[] viewRange;
    private List<Double> position;

    public PanoramaRenderer(Context context) {
        texBuffer = buffer(TEX);
        for (int i = 0; i < 6; i++) {
            faceBuffers[i] = buffer(FACES[i]);
        }
    }

    private static FloatBuffer buffer(float[] data) {
        // glVertexAttribPointer reads client memory from direct native-order buffers, at 4 bytes
        // per float. The position is reset to 0 so reading starts at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(data).position(0);
        return fb;
    }

    public void setListener(NativeVRView.PanoramaListener listener) {
        this.listener = listener;
    }

    public void setUrls(String right, String left, String down, String up, String back, String front) {
        // The argument order matches the face order of FACES. Clearing loaded below makes the next
        // frame upload the new images.
        urls[0] = right;
        urls[1] = left;
        urls[2] = down;
        urls[3] = up;
        urls[4] = back;
        urls[5] = front;
        loaded = false;
    }

    public void setFieldOfView(int fieldOfView) {
        if (fieldOfView > 0) {
            // Sets both the current and base values, so getZoomRatio returns to 1. Zero or
            // negative values are ignored.
            fov = baseFov = fieldOfView;
        }
    }

    public void setMinFov(float minFov) {
        if (minFov > 0) {
            // Changing a bound does not re-clamp the current fov; the new bound applies from the
            // next zoom.
            this.minFov = minFov;
        }
    }

    public void setMaxFov(float maxFov) {
        if (maxFov > 0) {
            this.maxFov = maxFov;
        }
    }

    public void setPosition(List<Double> position) {
        this.position = position;
    }

    public void setViewRange(double yawStart, double pitchStart, double yawEnd, double pitchEnd) {
        this.viewRange = new double[]{yawStart, pitchStart, yawEnd, pitchEnd};
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        // Clamped to ±89 degrees, so the camera stops short of looking straight up or down.
        this.pitch = Math.max(-89f, Math.min(89f, pitch));
    }

    public void setDeltaX(float deltaX) {
        this.deltaX = deltaX;
    }

    public void setDeltaY(float deltaY) {
        this.deltaY = deltaY;
    }

    public float getFov() {
        return fov;
    }

    public float getZoomRatio() {
        // For example, a base of 90 and a zoomed fov of 45 gives 2.
        return baseFov / fov;
    }

    public float getPanScale() {
        // Smaller when zoomed in: fov 45 gives 0.5, and fov 120 gives about 1.33.
        return fov / 90f;
    }

    public void zoom(float scale) {
        if (scale > 0) {
            // Divides fov by the pinch factor, then clamps it. fov 90 with scale 1.5 becomes 60.
            // Scale 4 gives 22.5, which is raised to minFov 30. A scale of 0 or less is ignored.
            fov = Math.max(minFov, Math.min(maxFov, fov / scale));
        }
    }

    public void onTouchUp() {
        // After this the drawn angle is yaw and pitch alone.
        deltaX = 0;
        deltaY = 0;
    }

    /**
     * 当前视角，交给 Web 页面接着渲染
     */
    public String getRouteBackBeanStr() {
        try {
            // Reports the same angles that onDrawFrame draws. JSONObject.put throws JSONException
            // for NaN or infinite values, which produces the "" result below.
            JSONObject json = new JSONObject().put("yaw", yaw + deltaX).put("pitch", pitch + deltaY).put("fov", fov);
            if (position != null) {
                json.put("position", new org.json.JSONArray(position));
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void onDetached() {
        // Dropping the listener stops any further load callbacks.
        listener = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(6, textures, 0);
        // A new surface brings a new GL context with empty textures, so the images must be
        // uploaded again.
        loaded = false;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private void loadTextures() {
        if (!notifiedStart && listener != null) {
            notifiedStart = true;
        }
        for (int i = 0; i < 6; i++) {
            // Stops at the first face not yet in ImageCache and reports it. loaded stays false, so
            // the next frame runs this again and re-uploads the earlier faces. The error is
            // reported once per frame until all six faces are present.
            Bitmap bitmap = ImageCache.getInstance().get(urls[i]);
            if (bitmap == null) {
                if (listener != null) {
                    listener.onLoadError("texture missing: " + urls[i]);
                }
                return;
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Linear filtering smooths scaling. Edge clamping keeps the border texels of a face
            // from blending with its opposite edge at the seams.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        // onLoadEnd fires only after a pass that uploaded all six faces.
        loaded = true;
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Guards against a zero height, where width / height would be infinite.
        aspect = height > 0 ? (float) width / height : 1f;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (!loaded) {
            loadTextures();
            if (!loaded) {
                return;
            }
        }
        // Near 0.1 and far 10 enclose the cube, whose surface lies between 1 and about 1.73 units
        // from the eye at the origin.
        Matrix.perspectiveM(projection, 0, fov, aspect, 0.1f, 10f);
        Matrix.setIdentityM(view, 0);
        // view = Rx(pitch)·Ry(yaw), so vertices turn by yaw first and then by pitch. This keeps
        // yaw around the world's vertical axis.
        Matrix.rotateM(view, 0, pitch + deltaY, 1, 0, 0);
        Matrix.rotateM(view, 0, yaw + deltaX, 0, 1, 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
        GLES20.glUseProgram(program);
        int mvpHandle = GLES20.glGetUniformLocation(program, "uMvp");
        int posHandle = GLES20.glGetAttribLocation(program, "aPos");
        int texHandle = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        GLES20.glEnableVertexAttribArray(posHandle);
        GLES20.glEnableVertexAttribArray(texHandle);
        // All faces share TEX, so the texture coordinates are bound once. Only the position buffer
        // and the texture change per face.
        GLES20.glVertexAttribPointer(texHandle, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        for (int i = 0; i < 6; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glVertexAttribPointer(posHandle, 3, GLES20.GL_FLOAT, false, 0, faceBuffers[i]);
            // Four vertices as a triangle strip make the two triangles of one face.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(posHandle);
        GLES20.glDisableVertexAttribArray(texHandle);
    }
}
