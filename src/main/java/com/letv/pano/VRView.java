/*
 * A GLSurfaceView that acts as its own renderer and passes rendering to native code through
 * VRWarpper. init must be called with a native GVR context before use. It creates the native
 * renderer, configures an ES 2.0 context kept across pause, installs touch handling and resumes
 * the direction sensor. When the GL surface is created, initGL initialises the native side, sets
 * isNativeCreate and, in RGBA format, hands the listener a Surface on the native texture. Each
 * frame first applies pending drag angles, then draws from the SurfaceTexture or, in YUV420
 * format, from the address given by setYUVData.
 */
package com.letv.pano;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.letv.pano.util.FPSHelper;
import com.letv.pano.vrlib.gesture.IAdvanceGestureListener;
import com.letv.pano.vrlib.gesture.IGestureListener;
import com.letv.pano.vrlib.gesture.LeTouchHelper;
import com.letv.pano.vrlib.sensor.SensorDirection;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class VRView extends GLSurfaceView implements GLSurfaceView.Renderer, IVRcontrol {
    public static final int CONTROLL_MODE_MOTION = 1;
    public static final int CONTROLL_MODE_TOUCH = 2;
    public static final int CONTROLL_MODE_MOTION_WITH_TOUCH = 3;
    private static final String TAG = "VRView";
    private SensorDirection sensorDirection;
    private LeTouchHelper touchHelper;
    /**
     * Example: a 50 px drag at density 2.5 becomes 50 / 2.5 * 0.0018 = 0.036.
     */
    private final float sDamping = 0.0018f;
    private int controllMode = CONTROLL_MODE_TOUCH;
    private int displayFormat = LvrView.FORMAT_TEXTURE_RGBA;
    private boolean stereoModeEnabled = false;
    private final float sDensity = Resources.getSystem().getDisplayMetrics().density;
    private SurfaceTexture mSurfaceTexture;
    private int width;
    private int height;
    private IPanoListener panoListener;
    /**
     * Written on the GL thread in initGL and read by setters on other threads. Setter calls made
     * before it becomes true only store fields.
     */
    private AtomicBoolean isNativeCreate;
    /**
     * 0 means no buffer, so YUV frames are not drawn until a non-zero address arrives.
     */
    private long yuvData = 0;
    private FPSHelper fpsHelper = new FPSHelper(30);

    public VRView(Context context) {
        super(context);

    }


    public VRView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    private long nativeGvrContext;

    private VRWarpper mVR;
    private Toast toast;
    private Handler handler;

    private void createHandler() {
        // Bound to the main looper so the toast is shown on the UI thread. msg.obj appears as the
        // "vr" value.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (toast != null) {
                    toast.cancel();
                }
                String format = "auto";
                // Format labels: 1 is "soft", 0 is "hard", and any other value is "auto".
                if (displayFormat == 1) {
                    format = "soft";
                } else if (displayFormat == 0) {
                    format = "hard";
                }
                toast = Toast.makeText(getContext().getApplicationContext(), "format:" + format + " vr:" + msg.obj + " " +
                        "cmf:" + LvrView.cmffps, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        };
    }

    public void init(long nativeGvrContext) {
        this.nativeGvrContext = nativeGvrContext;
        isNativeCreate = new AtomicBoolean(false);
        createHandler();
        mVR = new VRWarpper();
        createNative();

        setEGLContextClientVersion(2);
        // RGB888 with no alpha, depth or stencil bits.
        setEGLConfigChooser(8, 8, 8, 0, 0, 0);
        // Keeps the EGL context, and so its textures, across onPause.
        setPreserveEGLContextOnPause(true);
        setRenderer(this);
        setupTouch();

        // sensorDirection is created in setupTouch, so this call must come after it.
        sensorDirection.onResume();
    }

    private void createNative() {
        // The native renderer is created before any GL context exists. GL setup waits for
        // onSurfaceCreated.
        mVR.createRender(getClass().getClassLoader(), getContext(), nativeGvrContext);
        mVR.setFrameFormat(displayFormat);
        mVR.setStereoModeEnabled(stereoModeEnabled);
    }

    private void initGL() {
        mVR.initializeGL();
        // Re-applies the format and stereo mode, because setters called before the surface existed
        // only stored fields.
        mVR.setFrameFormat(displayFormat);
        mVR.setStereoModeEnabled(stereoModeEnabled);
        isNativeCreate.set(true);
        if (displayFormat == LvrView.FORMAT_TEXTURE_RGBA) {
            int mSphereTexId = mVR.getTexture();
            // A negative id signals failure. No SurfaceTexture is made, so RGBA frames are never
            // drawn.
            if (mSphereTexId < 0) {
                Log.e("get texture", "error");
            } else {
                mSurfaceTexture = new SurfaceTexture(mSphereTexId);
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
    }


    private void setupTouch() {
        sensorDirection = new SensorDirection(getContext());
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
                if (controllMode == CONTROLL_MODE_TOUCH || controllMode == CONTROLL_MODE_MOTION_WITH_TOUCH) {

                    // Distances pass through SensorDirection, then are scaled by density and
                    // damping. Each drag overwrites the pending angles rather than adding to them.
                    angelX = (sensorDirection.getDistanceXByDirection(distanceX, distanceY) / sDensity) * sDamping;
                    angleY = ((sensorDirection.getDistanceYByDirection(distanceX, distanceY)) / sDensity) * sDamping;
                }
            }

            @Override
            public void onPinch(float scale) {

            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(TAG, "surface created");
        initGL();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    private void countDebug() {
        float f = fpsHelper.testFPS();
        if (f > 0) {
            Log.i(TAG, "onDrawFrame fps = " + f);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until initGL has finished.
        if (isNativeCreate.get()) {
            doTouch();
            if (displayFormat == LvrView.FORMAT_TEXTURE_RGBA && mSurfaceTexture != null) {
                mSurfaceTexture.updateTexImage();
                mVR.drawFrame();
            } else if (displayFormat == LvrView.FORMAT_TEXTURE_YUV420 && yuvData != 0) {
                mVR.drawFrame();
                mVR.updateTextureFromPointer(yuvData, width, height);
            }
        }
    }

    private float angelX;
    private float angleY;

    private void doTouch() {
        if ((controllMode == CONTROLL_MODE_TOUCH || controllMode == CONTROLL_MODE_MOTION_WITH_TOUCH) && !stereoModeEnabled) {
            // Sends the pending angles and zeroes them, so each drag is applied once. In stereo
            // mode they are left untouched until stereo is switched off.
            mVR.setTouchYawRadian(angelX, angleY);
            angelX = 0f;
            angleY = 0f;
        }
    }

    @Override
    public void registerPanolistener(IPanoListener panoListener) {
        this.panoListener = panoListener;
    }

    @Override
    public void setFormat(int format) {
        this.displayFormat = format;
        if (isNativeCreate.get()) {
            mVR.setFrameFormat(this.displayFormat);
        }
    }

    @Override
    public int switchDisplayMode(int mode) {

        if (mode > 0) {
            // Any positive value other than DISPLAY_MODE_GLASS selects normal mode. Entering
            // stereo resets the native touch yaw.
            stereoModeEnabled = mode == LvrView.DISPLAY_MODE_GLASS;
            if (isNativeCreate.get()) {
                mVR.setStereoModeEnabled(stereoModeEnabled);
                if (stereoModeEnabled) {
                    mVR.resetTouchYawRadian();
                }
            }
        }
        // Returns the current mode even when the input is ignored.
        return !stereoModeEnabled ? LvrView.DISPLAY_MODE_NORMAL : LvrView.DISPLAY_MODE_GLASS;
    }

    public boolean getStereoModeEnable() {
        return stereoModeEnabled;
    }

    @Override
    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onResume() {
        super.onResume();
        mVR.onResume();
    }

    @Override
    public void onPause() {
        // The native pause is queued onto the GL thread before super.onPause pauses that thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mVR.onPause();
            }
        });
        super.onPause();
    }


    public void onDestory() {
        // Frees the sensor and the native renderer without touching the GL surface.
        sensorDirection.destory();
        mVR.destoryRender();
    }

    @Override
    public void setYUVData(long addr) {
        yuvData = addr;
    }

    @Override
    public int switchControllMode(int controllmode) {
        if (controllmode > 0) {
            this.controllMode = controllmode;
        }
        return controllMode;
    }

    public int getControllMode() {
        return controllMode;
    }

    @Override
    public boolean onPanoTouch(View v, MotionEvent event) {
        // Returns the touch helper's own result for whether the event was handled.
        return touchHelper.handleTouchEvent(event);
    }

    public void setHeadTransformOn(boolean flag) {
        // Passed straight to native code, whether or not the GL side has been initialised.
        mVR.setHeadTransformOn(flag);
    }
}
