/*
 * Scheduled by NativeVRUtils.hideDelayed. It hides the container and, when the native panorama
 * view is inside, switches it to render only on request so it stops redrawing continuously.
 */
package com.cydetec.common.vr.util;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

final class ViewHideRunnable implements Runnable {

    final ViewGroup parent;

    ViewHideRunnable(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.setVisibility(View.GONE);
        GLSurfaceView nativeVR = NativeVRUtils.findNativeVr(parent);
        if (nativeVR != null) {
            nativeVR.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }
}
