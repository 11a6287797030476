/*
 * Stand-in for com.google.vr.sdk.base.GvrView (Google VR SDK, the letv-modified build; not served): a GL view
 * drawing a StereoRenderer. No headset here: it draws one monocular eye each frame, the head held still (identity
 * head transform), whether or not stereo mode is asked for.
 */
package com.google.vr.sdk.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GvrView extends GLSurfaceView {
    private boolean stereoModeEnabled;
    private StereoRenderer stereoRenderer;

    public GvrView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public GvrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setTransitionViewEnabled(boolean enabled) {
    }

    public void setStereoModeEnabled(boolean enabled) {
        stereoModeEnabled = enabled;
    }

    public boolean getStereoModeEnabled() {
        return stereoModeEnabled;
    }

    public void setRenderer(final StereoRenderer renderer) {
        stereoRenderer = renderer;
        super.setRenderer(new Renderer() {
            private final HeadTransform headTransform = new HeadTransform();
            private final Eye eye = new Eye(Eye.Type.MONOCULAR);
            private final Viewport viewport = new Viewport();

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                eye.setAspect(height == 0 ? 1f : (float) width / height);
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                renderer.onNewFrame(headTransform);
                renderer.onDrawEye(eye);
                renderer.onFinishFrame(viewport);
            }
        });
    }

    /** Ends rendering: the renderer hears onRendererShutdown on the GL thread. */
    public void shutdown() {
        if (stereoRenderer != null) {
            final StereoRenderer renderer = stereoRenderer;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.onRendererShutdown();
                }
            });
        }
    }

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }
}
