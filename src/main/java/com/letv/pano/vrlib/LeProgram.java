/*
 * Renders a textured sphere around the viewer, one eye at a time, for panoramic video. initGL, run
 * while a GL context is current, builds the sphere buffers, four textures and two GL programs that
 * share one vertex shader: one program samples an external OES texture, the other combines three
 * 2D planes as YUV420. setFrameFormat picks which program and textures drawFrame uses, and
 * getTexture hands out the matching ids for a producer to fill. The touch-yaw methods keep a
 * rotation that is applied only to monocular eyes. initGL must run before any other method,
 * because it allocates the matrices they write.
 */
package com.letv.pano.vrlib;

import android.annotation.TargetApi;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;

import com.google.vr.sdk.base.Eye;
import com.letv.pano.vrlib.glutils.GLHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

@TargetApi(Build.VERSION_CODES.FROYO)
public class LeProgram {
    /**
     * Program and location handles for the external-texture path, filled in by doInitGL.
     */
    private int mProgramIdSphereRGBA;
    private int mPositionHandleSphereRGBA;
    private int mTexCoorHandleSphereRGBA;
    private int mVPMatrixHandleSphereRGBA;
    private int mTextureHandleSphereRGBA;

    /**
     * Program and location handles for the YUV420 path; doDrawFrame points the three sampler
     * handles at units 2, 3 and 4.
     */
    private int mProgramIdSphereYUV420;
    private int mPositionHandleSphereYUV420;
    private int mTexCoorHandleSphereYUV420;
    private int mVPMatrixHandleSphereYUV420;
    private int mTextureHandleSphereY;
    private int mTextureHandleSphereU;
    private int mTextureHandleSphereV;

    /**
     * mRotMatrix holds the yaw accumulated so far, and mRotStepMatrix the increment multiplied in
     * on each monocular frame. mRotedEyeView serves first as scratch and then as the rotated eye
     * view, and mMVP is the final matrix sent to the shader.
     */
    private float[] mMVP;
    private float[] mRotMatrix;
    private float[] mRotStepMatrix;
    private float[] mRotedEyeView;

    /**
     * Direct, native-order buffers built by creatSphere, holding 3 floats per vertex position and
     * 2 per texture coordinate.
     */
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTexCoorBuffer;

    private int mTextureIdRGBA = -1;
    private int mTextureIdY = -1;
    private int mTextureIdU = -1;
    private int mTextureIdV = -1;

    private ShortBuffer indexBuffer;
    private int size;
    private int iCount = 0;

    /**
     * Frame format codes; FRAME_FORMAT_NUM counts them and also serves as the value meaning that
     * no format has been chosen.
     */
    public static  final  int TEXTURE_RGBA    = 0;
    public static  final  int TEXTURE_YUV420  = 1;
    public static  final  int FRAME_FORMAT_NUM= 2;

    /**
     * Until setFrameFormat succeeds, this value matches neither case, so getTexture returns all -1
     * and doDrawFrame binds no program before drawing.
     */
    private int mInputFrameFormat = FRAME_FORMAT_NUM;
    /**
     * Set by setFrameFormat: external OES for RGBA, 2D for YUV420; it stays -1 until then.
     */
    private int mTextureTarget = -1;

    public boolean initGL() {
        return doInitGL();
    }

    public int[] getTexture() {
        // Unused slots stay -1: RGBA fills only slot 0, while YUV420 fills Y, U and V in slots 0
        // to 2.
        int[] tex = {-1, -1, -1};

        switch (mInputFrameFormat) {
            case TEXTURE_RGBA: {
                tex[0] = mTextureIdRGBA;
                break;
            }
            case TEXTURE_YUV420: {
                tex[0] = mTextureIdY;
                tex[1] = mTextureIdU;
                tex[2] = mTextureIdV;
                break;
            }
            default: {
                break;
            }
        }
        return tex;
    }

    public void drawFrame(Eye eye) {
        doDrawFrame(eye);
    }

    /**
     * 设置旋转弧度，横轴
     * @param radian
     */
    public void setTouchYawRadian(float radian)
    {
        // Writes only the four cells of a rotation about the Y axis in column-major layout; the
        // other cells keep their identity values. This is a per-frame step, not an absolute angle:
        // each monocular frame multiplies it into mRotMatrix. So 0.01 rad at 60 frames turns the
        // view by about 0.6 rad per second, until a radian of 0 (cos 1, sin 0) stops it.
        mRotStepMatrix[0] = (float)Math.cos(radian);
        mRotStepMatrix[2] = (float)Math.sin(radian);
        mRotStepMatrix[8] = -(float)Math.sin(radian);
        mRotStepMatrix[10] = (float)Math.cos(radian);
    }

    /**
     * 设置旋转弧度，重置为原始显示位置
     */
    public void resetTouchYawRadian()
    {
        // Resetting all three matrices stops the per-frame step and drops the accumulated yaw at
        // once.
        Matrix.setIdentityM(mRotStepMatrix, 0);
        Matrix.setIdentityM(mRotMatrix, 0);
        Matrix.setIdentityM(mRotedEyeView, 0);
    }

    public int setFrameFormat(int format){
        // Only values at or above FRAME_FORMAT_NUM are rejected with -1; a negative value is
        // stored and then matches neither case below, while any accepted value returns 1.
        if (format >= FRAME_FORMAT_NUM) {
            return -1;
        }else {
            mInputFrameFormat = format;
        }

        switch (mInputFrameFormat) {
            case TEXTURE_RGBA: {
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                break;
            }
            case TEXTURE_YUV420: {
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                break;
            }
            default: {
                break;
            }
        }
        return 1;
    }

    /**
     * Checks to see if a GLES error has been raised.
     */
    private static void checkGLError(String op) {
        // glGetError reports one pending error per call. A non-zero error is logged and thrown as
        // a RuntimeException, which propagates out of initGL or drawFrame.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError " + error;
            Log.e("checkGLError", msg);
            throw new RuntimeException(msg);
        }
    }


    private boolean doInitGL() {
        mMVP = new float[16];

        // Starting from identity means the first monocular frame leaves the eye view unrotated.
        mRotStepMatrix = new float[16];
        Matrix.setIdentityM(mRotStepMatrix, 0);

        mRotMatrix = new float[16];
        Matrix.setIdentityM(mRotMatrix, 0);

        mRotedEyeView = new float[16];
        Matrix.setIdentityM(mRotedEyeView, 0);

        // Radius 1 with 30 rings; the radius must stay inside the far plane of 1.5 used in
        // doDrawFrame, or the sphere gets clipped.
        creatSphere(1f, 30);

        // The RGBA path samples an external OES texture; Y, U and V are separate 2D textures, one
        // per plane.
        mTextureIdRGBA = createTxture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mTextureIdY = createTxture(GLES20.GL_TEXTURE_2D);
        mTextureIdU = createTxture(GLES20.GL_TEXTURE_2D);
        mTextureIdV = createTxture(GLES20.GL_TEXTURE_2D);

        // Create vertex shader and fragment shader.
        String vs;
        String fs;
        int vertexsharder_shpere;

        vs = "uniform mat4 uMVPMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec2 aTexCoor;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() { \n" +
                "gl_Position = uMVPMatrix * aPosition;\n" +
                "vTextureCoord = aTexCoor;\n" +
                "}\n";
        // This single vertex shader is linked into both programs.
        vertexsharder_shpere = GLHelper.compileScript(GLES20.GL_VERTEX_SHADER, vs);

        // samplerExternalOES needs the GL_OES_EGL_image_external extension declared at the top of
        // the shader.
        fs = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() { \n" +
                "vec2 coord =  vTextureCoord;\n" +
                "gl_FragColor = texture2D(sTexture, coord); \n" +
                "}\n";

        int fragmentsharder_sphere_rgba = GLHelper.compileScript(GLES20.GL_FRAGMENT_SHADER, fs);
        mProgramIdSphereRGBA = GLHelper.linkAttach(vertexsharder_shpere, fragmentsharder_sphere_rgba);
        boolean isOK = GLHelper.checkProgram(mProgramIdSphereRGBA);
        // A link failure makes initGL return false, and the YUV420 program is then never created.
        if (false == isOK) {
            Log.e("checkGLError", "Sphere RGBA GL program is wrong!");
            return false;
        }

        mPositionHandleSphereRGBA = GLES20.glGetAttribLocation(mProgramIdSphereRGBA, "aPosition");
        checkGLError("glGetAttribLocation positionHandle");
        mTexCoorHandleSphereRGBA = GLES20.glGetAttribLocation(mProgramIdSphereRGBA, "aTexCoor");
        checkGLError("glGetAttribLocation texCoorHandle");
        mVPMatrixHandleSphereRGBA = GLES20.glGetUniformLocation(mProgramIdSphereRGBA, "uMVPMatrix");
        checkGLError("glGetAttribLocation mVPMatrixHandle");
        mTextureHandleSphereRGBA = GLES20.glGetUniformLocation(mProgramIdSphereRGBA, "sTexture");
        checkGLError("glGetAttribLocation mTextureHandleSphereRGBA");

        // Converts BT.601 video-range YUV to RGB: Y is shifted by 16/255 and scaled by 1.164, and
        // U and V are centred on 128/255. Example: Y 16/255 with U and V at 128/255 gives black,
        // and Y 235/255 gives (219/255)*1.164, about 1.0, so white.
        fs = "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D sTextureY;\n" +
                "uniform sampler2D sTextureU;\n" +
                "uniform sampler2D sTextureV;\n" +
                "void main() { \n" +
                "vec2 coord =  vTextureCoord;\n" +
                "vec4 Y = vec4((texture2D(sTextureY, coord).r - 16. / 255.) * 1.164);\n" +
                "vec4 U = vec4(texture2D(sTextureU, coord).r - 128. / 255.);\n" +
                "vec4 V = vec4(texture2D(sTextureV, coord).r - 128. / 255.);\n" +
                "Y += V * vec4(1.596, -0.813, 0, 0);\n" +
                "Y += U * vec4(0, -0.392, 2.017, 0);\n" +
                "gl_FragColor = vec4(Y.rgb, 1.0);\n" +
                "}\n";

        int fragmentsharder_sphere_YUV420 = GLHelper.compileScript(GLES20.GL_FRAGMENT_SHADER, fs);
        mProgramIdSphereYUV420 = GLHelper.linkAttach(vertexsharder_shpere, fragmentsharder_sphere_YUV420);

        isOK = GLHelper.checkProgram(mProgramIdSphereYUV420);
        if (false == isOK) {
            Log.e("checkGLError", "Sphere YUV420 GL program is wrong!");
            return false;
        }

        mPositionHandleSphereYUV420 = GLES20.glGetAttribLocation(mProgramIdSphereYUV420, "aPosition");
        checkGLError("glGetAttribLocation positionHandle");
        mTexCoorHandleSphereYUV420 = GLES20.glGetAttribLocation(mProgramIdSphereYUV420, "aTexCoor");
        checkGLError("glGetAttribLocation texCoorHandle");
        mVPMatrixHandleSphereYUV420 = GLES20.glGetUniformLocation(mProgramIdSphereYUV420, "uMVPMatrix");
        checkGLError("glGetAttribLocation mVPMatrixHandle");
        mTextureHandleSphereY = GLES20.glGetUniformLocation(mProgramIdSphereYUV420, "sTextureY");
        checkGLError("glGetAttribLocation mTextureHandleSphereY");
        mTextureHandleSphereU = GLES20.glGetUniformLocation(mProgramIdSphereYUV420, "sTextureU");
        checkGLError("glGetAttribLocation mTextureHandleSphereU");
        mTextureHandleSphereV = GLES20.glGetUniformLocation(mProgramIdSphereYUV420, "sTextureV");
        checkGLError("glGetAttribLocation mTextureHandleSphereV");

        return true;
    }

    private void doDrawFrame(Eye eye) {
        // The near plane of 0.00001 and far plane of 1.5 bracket the radius-1 sphere surface seen
        // from its centre.
        float[] perspective = eye.getPerspective(0.00001f, 1.5f);
        if (eye.getType() == Eye.Type.MONOCULAR) {
            // Monocular eyes only: fold the step into the accumulated yaw, then apply that yaw
            // before the eye view. The product goes to mRotedEyeView and is copied back, because
            // multiplyMM's result is undefined when it overlaps an input.
            Matrix.multiplyMM(mRotedEyeView, 0, mRotStepMatrix, 0, mRotMatrix, 0);
            System.arraycopy(mRotedEyeView, 0, mRotMatrix, 0, 16);
            Matrix.multiplyMM(mRotedEyeView, 0, eye.getEyeView(), 0, mRotMatrix, 0);
            Matrix.multiplyMM(mMVP, 0, perspective, 0, mRotedEyeView, 0);
            checkGLError("eye.getType() == 0");
        } else {
            // Stereo eyes use the head-tracked view alone, without the touch yaw.
            Matrix.multiplyMM(mMVP, 0, perspective, 0, eye.getEyeView(), 0);
            checkGLError("eye.getType() != 0");
        }

        switch (mInputFrameFormat) {
            case TEXTURE_RGBA: {
                GLES20.glUseProgram(mProgramIdSphereRGBA);
                checkGLError("glUseProgram");

                // The sampler uniform is left at its default of 0, which matches texture unit 0
                // bound below.
                GLES20.glUniformMatrix4fv(mVPMatrixHandleSphereRGBA, 1, false, mMVP, 0);
                checkGLError("mVPMatrixHandle");
                checkGLError("glUniform1i");

                // Prepare the vertex and texture coordinates
                GLES20.glVertexAttribPointer(mPositionHandleSphereRGBA, 3,
                        GLES20.GL_FLOAT, false, 3 * 4,
                        mVertexBuffer);

                GLES20.glVertexAttribPointer(mTexCoorHandleSphereRGBA, 2,
                        GLES20.GL_FLOAT, false,
                        2 * 4, mTexCoorBuffer);
                checkGLError("glVertexAttribPointer");

                GLES20.glEnableVertexAttribArray(mPositionHandleSphereRGBA);
                checkGLError("positionHandle");

                GLES20.glEnableVertexAttribArray(mTexCoorHandleSphereRGBA);
                checkGLError("texCoorHandle");

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                checkGLError("glActiveTexture");

                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureIdRGBA);
                checkGLError("glBindTexture");
                break;
            }
            case TEXTURE_YUV420: {
                GLES20.glUseProgram(mProgramIdSphereYUV420);
                checkGLError("glUseProgram");

                GLES20.glUniformMatrix4fv(mVPMatrixHandleSphereYUV420, 1, false, mMVP, 0);
                checkGLError("mVPMatrixHandle");

                // Units 2, 3 and 4 must match the glActiveTexture calls below that bind Y, U and
                // V.
                GLES20.glUniform1i(mTextureHandleSphereY, 2);
                checkGLError("glUniform1i");

                GLES20.glUniform1i(mTextureHandleSphereU, 3);
                checkGLError("glUniform1i");

                GLES20.glUniform1i(mTextureHandleSphereV, 4);
                checkGLError("glUniform1i");

                // Prepare the vertex and texture coordinates
                GLES20.glVertexAttribPointer(mPositionHandleSphereYUV420, 3,
                        GLES20.GL_FLOAT, false, 3 * 4,
                        mVertexBuffer);

                GLES20.glVertexAttribPointer(mTexCoorHandleSphereYUV420, 2,
                        GLES20.GL_FLOAT, false,
                        2 * 4, mTexCoorBuffer);
                checkGLError("glVertexAttribPointer");

                GLES20.glEnableVertexAttribArray(mPositionHandleSphereYUV420);
                checkGLError("positionHandle");

                GLES20.glEnableVertexAttribArray(mTexCoorHandleSphereYUV420);
                checkGLError("texCoorHandle");

                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                checkGLError("glActiveTexture");

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdY);
                checkGLError("glBindTexture");

                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                checkGLError("glActiveTexture");

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdU);
                checkGLError("glBindTexture");

                GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                checkGLError("glActiveTexture");

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIdV);
                checkGLError("glBindTexture");

                break;
            }
            default: {
                break;
            }
        }

        // Draws the same sphere for both formats, reading iCount indices from indexBuffer as
        // unsigned shorts.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, iCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        checkGLError("glDrawElements");
        Log.i("LeProgram", "drawFrame on java - " + eye.getType());
    }

    /**
     * Nearest minification, linear magnification and clamp-to-edge are all accepted by external
     * OES textures, so one helper serves both targets; no mipmaps are built.
     */
    private int createTxture(int textureTarget) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(textureTarget, textures[0]);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        return textures[0];
    }

    private void creatSphere(float R, int N) {
        // A grid of N+1 rings by 2N+1 points; for N=30 that is 31*61 = 1891 vertices, 5673
        // position floats and 3782 texture floats.
        float[] vertexPositionData = new float[(N + 1) * (N * 2 + 1) * 3];
        float[] textureCoordinateData = new float[(N + 1) * (N * 2 + 1) * 2];

        // Each of the N*2N quads becomes two triangles of 3 indices each: for N=30, 30*60*6 =
        // 10800. Indices are read as unsigned shorts, so the vertex count must stay below 65536,
        // which holds up to N=180 (181*361 = 65341).
        iCount = N * N * 2 * 6;
        short[] vIndex = new short[iCount];

        int t = 0;
        int vSize = 0;
        // N rings from pole to pole, 2N segments around each ring
        for (float h = 0; h <= N; h++) {
            float fH = h / N;
            // h=0 gives latitude pi/2 (top pole, y=R) and h=N gives -pi/2 (bottom pole).
            double radianH = Math.PI / 2 - fH * Math.PI;
            double y = R * Math.sin(radianH);
            for (float w = 0; w <= N * 2; w++) {
                float fW = w / (N * 2);
                // Longitude runs from -pi to pi. w=N gives 0, so the middle of the texture (u=0.5)
                // lands at x=0, z=-R cos(latitude), on the -z side.
                double radianW = fW * Math.PI * 2 - Math.PI;
                double x = R * Math.cos(radianH) * Math.sin(radianW);
                double z = -R * Math.cos(radianH) * Math.cos(radianW);
                vertexPositionData[(vSize) * 3] = (float) x;
                vertexPositionData[(vSize) * 3 + 1] = (float) y;
                vertexPositionData[(vSize) * 3 + 2] = (float) z;

                // The first and last points of a ring share a position but carry u values of 0 and
                // 1, so the texture covers the full circle without wrapping back to 0.
                textureCoordinateData[vSize * 2] = fW;
                textureCoordinateData[vSize * 2 + 1] = fH;
                vSize++;

                // The last ring and the last column only close the grid; starting quads there
                // would index past it.
                if((h == N) || (w == N * 2)) continue;

                // Quad corners a=(h,w), b=(h,w+1), c=(h+1,w) and d=(h+1,w+1) form the triangles
                // a-b-c and b-c-d.
                vIndex[t++] = (short) ((N * 2 + 1) * h + w);
                vIndex[t++] = (short) ((N * 2 + 1) * h + w + 1);
                vIndex[t++] = (short) ((N * 2 + 1) * (h + 1) + w);
                vIndex[t++] = (short) ((N * 2 + 1) * h + w + 1);
                vIndex[t++] = (short) ((N * 2 + 1) * (h + 1) + w);
                vIndex[t++] = (short) ((N * 2 + 1) * (h + 1) + w + 1);
            }
        }

        // Direct buffers in native byte order, because GL reads them from native memory.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexPositionData.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexBuffer = vbb.asFloatBuffer();
        // put advances the position to the end, so the position is rewound to 0 next, since GL
        // reads from the buffer's current position.
        mVertexBuffer.put(vertexPositionData);
        ((Buffer) mVertexBuffer).position(0);

        ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoordinateData.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mTexCoorBuffer = tbb.asFloatBuffer();
        mTexCoorBuffer.put(textureCoordinateData);
        ((Buffer) mTexCoorBuffer).position(0);

        ByteBuffer ibb = ByteBuffer.allocateDirect(vIndex.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(vIndex);
        ((Buffer) indexBuffer).position(0);
    }
}
