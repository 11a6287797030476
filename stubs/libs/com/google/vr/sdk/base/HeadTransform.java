/*
 * Stand-in for com.google.vr.sdk.base.HeadTransform (Google VR SDK, letv-modified: getHeadView() returns the matrix;
 * not served): the head's pose for a frame. No head tracking here: the head looks straight ahead.
 */
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class HeadTransform {
    private final float[] headView = new float[16];

    HeadTransform() {
        Matrix.setIdentityM(headView, 0);
    }

    public float[] getHeadView() {
        return headView;
    }
}
