/*
 * Stand-in for com.google.vr.sdk.base.Eye (Google VR SDK; not served): one eye's view for a frame. The stand-in
 * GvrView draws only a monocular eye, looking straight ahead with a 90 degree field of view.
 */
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {
    private static final float FIELD_OF_VIEW = 90f;

    private final int type;
    private final float[] eyeView = new float[16];
    private float aspect = 1f;

    Eye(int type) {
        this.type = type;
        Matrix.setIdentityM(eyeView, 0);
    }

    void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public int getType() {
        return type;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    public float[] getPerspective(float zNear, float zFar) {
        float[] perspective = new float[16];
        Matrix.perspectiveM(perspective, 0, FIELD_OF_VIEW, aspect, zNear, zFar);
        return perspective;
    }

    public static class Type {
        public static final int MONOCULAR = 0;
    }
}
