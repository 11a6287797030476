/*
 * Renders panoramic video in a GvrView, using LeProgram and the ViewStereoRenderer that init
 * installs. In RGBA format the renderer creates a SurfaceTexture on the program's first texture
 * when the GL surface is created, and passes a Surface for it to the registered IPanoListener. The
 * listener therefore has to be registered before that point, and each new frame then latches the
 * latest image. In YUV mode, once setYUVData supplies an address other than -1, each eye draw
 * hands that buffer and the program's three textures to VRWarpper. Drags set a yaw offset that the
 * next eye draw consumes, and the display mode maps onto the GvrView stereo flag.
 */
package com.letv.pano;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.vr.ndk.base.GvrApi;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;
import com.letv.pano.util.FPSHelper;
import com.letv.pano.vrlib.DefaultSurfaceHolder;
import com.letv.pano.vrlib.LeProgram;
import com.letv.pano.vrlib.gesture.IAdvanceGestureListener;
import com.letv.pano.vrlib.gesture.IGestureListener;
import com.letv.pano.vrlib.gesture.LeTouchHelper;

import javax.microedition.khronos.egl.EGLConfig;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LvrGLView extends GvrView {
    public static final int CONTROLL_MODE_MOTION = 1;
    public static final int CONTROLL_MODE_TOUCH = 2;
    public static final int FORMAT_TEXTURE_RGBA = 0;
    public static final int FORMAT_TEXTURE_YUV420 = 1;
    public static final int FORMAT_FRAME_FORMAT_NUM = 2;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;
    private static final String TAG = LvrGLView.class.getSimpleName();
    private GvrApi gvrApi;
    private LeTouchHelper touchHelper;
    /**
     * Drag distances are divided by screen density and then multiplied by this value. For example,
     * a 100 px drag at density 2 gives 100 / 2 * 0.002 = 0.1.
     */
    private final float sDamping = 0.002f;
    private int controllMode = CONTROLL_MODE_TOUCH;
    private int displayFormat = FORMAT_TEXTURE_RGBA;
    /**
     * Taken from the system display metrics, not from the view's context.
     */
    private final float sDensity = Resources.getSystem().getDisplayMetrics().density;
    private SurfaceTexture mSurfaceTexture;
    private int width;
    private int height;
    private VRWarpper vrWarpper;
    /**
     * Head yaw in degrees, recomputed on every new frame.
     */
    private float mAngle;
    /**
     * The latest scaled drag value. tmpDeltaX holds the last value that was applied, which lets
     * onDrawEye apply each value once.
     */
    private float deltaX;
    private float tmpDeltaX;
    private LeProgram mProgram;
    private IPanoListener panoListener;
    public int decoder;
    private FPSHelper fpsHelper = new FPSHelper(30);
    public int cmffps = 0;

    public LvrGLView(Context context) {
        super(context);
        init();
    }

    public LvrGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private GvrApi getGvrApi() {
        if (gvrApi == null) {

        }
        return gvrApi;
    }

    private void init() {
        vrWarpper = new VRWarpper();
        // RGBA8888 with a 16-bit depth buffer and an 8-bit stencil buffer
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        // mProgram is still null here, so the overridden setStereoModeEnabled only sets the stereo
        // flag.
        setTransitionViewEnabled(false);
        setRenderer(new ViewStereoRenderer());
        setStereoModeEnabled(false);
        touchHelper = new LeTouchHelper(getContext());
        touchHelper.setGestureListener(new IGestureListener() {
            @Override
            public void onClick(MotionEvent e) {
                if (panoListener != null) {
                    panoListener.onSingleTapUp(e);
                }
            }
        });
        touchHelper.setAdvanceGestureListener(new IAdvanceGestureListener() {
            @Override
            public void onDrag(float distanceX, float distanceY) {
                if (controllMode == CONTROLL_MODE_TOUCH) {
                    // Drags count only in touch mode and are ignored in motion mode. Each drag
                    // replaces the value rather than adding to it.
                    deltaX = distanceX / sDensity * sDamping;
                }
            }

            @Override
            public void onPinch(float scale) {

            }
        });
    }

    public SurfaceHolder getHolder() {
        // Returns a new DefaultSurfaceHolder on every call instead of the view's own holder.
        return new DefaultSurfaceHolder();
    }


    public Object getTag() {
        // Always returns the constant "panoview", whatever setTag stored.
        return "panoview";
    }


    public void registerPanolistener(IPanoListener panoListener) {
        this.panoListener = panoListener;
    }

    public boolean onPanoTouch(View v, MotionEvent event) {
        touchHelper.handleTouchEvent(event);
        // Always returns false, so the event is never reported as consumed.
        return false;
    }

    @Override
    public void setStereoModeEnabled(boolean enabled) {
        super.setStereoModeEnabled(enabled);
        // Resets the touch yaw so a drag offset does not carry over into the new mode. Before the
        // surface exists only the flag changes.
        if (mProgram != null) {
            mProgram.resetTouchYawRadian();
        }
    }

    public int switchControllMode(int controllMode) {
        // Values of zero or below leave the mode unchanged. Any positive value is stored without
        // being checked against the constants.
        if (controllMode > 0) {
            this.controllMode = controllMode;
        }
        return getControllMode();
    }

    public int switchDisplayMode(int displayMode) {
        if (displayMode > 0) {
            // Any positive value other than DISPLAY_MODE_GLASS selects normal mode.
            if (displayMode == DISPLAY_MODE_GLASS) {
                setStereoModeEnabled(true);
            } else {
                setStereoModeEnabled(false);
            }
        }
        return getDisplayMode();
    }

    public int getDisplayMode() {
        return getStereoModeEnabled() ? DISPLAY_MODE_GLASS : DISPLAY_MODE_NORMAL;
    }

    public int getControllMode() {
        return controllMode;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE resumes rendering, and every other visibility pauses it.
        if (visibility == View.VISIBLE) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching shuts the view down, which also releases the SurfaceTexture.
        shutdown();
    }

    @Override
    public void shutdown() {
        super.shutdown();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * -1 means no YUV buffer has been set, so drawing from a buffer is skipped.
     */
    private long yuvData = -1;

    public void setYUVData(long yuvData) {
        this.yuvData = yuvData;
    }

    public void setFormat(int displayFormat) {
        this.displayFormat = displayFormat;
        // If the GL program already exists the format applies at once; otherwise onSurfaceCreated
        // applies it. The SurfaceTexture is only created in onSurfaceCreated, so switching to RGBA
        // later does not create one.
        if (mProgram != null) {
            mProgram.setFrameFormat(this.displayFormat);
        }
    }

    private class ViewStereoRenderer implements StereoRenderer {

        public ViewStereoRenderer() {
        }

        @Override
        public void onNewFrame(HeadTransform headTransform) {

            float[] mat4f = headTransform.getHeadView();
            // Yaw is atan2 of head-matrix elements 8+12 over 10+14. For example, sums of 1 and 1
            // give atan2(1, 1) = π/4, which is 45 degrees.
            float yaw = (float) Math.atan2(mat4f[2 * 4 + 0] + mat4f[3 * 4 + 0], mat4f[2 * 4 + 2] + mat4f[3
                    * 4 + 2]);
            mAngle = (float) Math.toDegrees(yaw);

            if (mSurfaceTexture != null) {
                // Latches the newest decoded frame onto the texture on the GL thread before the
                // eyes are drawn.
                mSurfaceTexture.updateTexImage();
            }
        }

        @Override
        public void onDrawEye(Eye eye) {

            if (mSurfaceTexture != null) {
                mProgram.drawFrame(eye);
            }
            float angel = 0f;
            // A drag is applied only once. If deltaX is 0.1, the first eye sends -0.1 and stores
            // 0.1 in tmpDeltaX, and later eyes send 0 until deltaX changes.
            if (tmpDeltaX != deltaX) {
                angel = -deltaX;
                tmpDeltaX = deltaX;
            }

            mProgram.setTouchYawRadian(angel);
            // YUV path: draw, then upload the width × height buffer into the program's three
            // textures.
            if (yuvData != -1L) {
                mProgram.drawFrame(eye);

                vrWarpper.pointerToTexture(yuvData, width, height,
                        mProgram.getTexture()[0],
                        mProgram.getTexture()[1],
                        mProgram.getTexture()[2]);
            }

        }

        @Override
        public void onFinishFrame(Viewport viewport) {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // When the surface changes in a non-landscape orientation, stereo mode is forced off.
            if (getStereoModeEnabled()) {
                if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setStereoModeEnabled(false);
                }
            }
        }

        @Override
        public void onSurfaceCreated(EGLConfig eglConfig) {
            // A new program is built each time the surface is created, using the current
            // displayFormat.
            mProgram = new LeProgram();
            mProgram.initGL();
            mProgram.setFrameFormat(displayFormat);
            if (displayFormat == FORMAT_TEXTURE_RGBA) {
                // Only in RGBA format does the listener receive a Surface. In YUV format no
                // Surface is passed.
                mSurfaceTexture = new SurfaceTexture(mProgram.getTexture()[0]);

                mSurfaceTexture
                        .setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                            @Override
                            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                            }
                        });
                if (panoListener != null) {
                    panoListener.setSurface(new Surface(mSurfaceTexture));
                }
            }

        }

        @Override
        public void onRendererShutdown() {

        }
    }
}
