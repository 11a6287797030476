/*
 * A GvrLayout that wraps a VRView as its presentation view and forwards the IVRcontrol calls to
 * it. init creates the VRView with this layout's native GVR context, then disables the settings
 * button, the back-button listener and the alignment marker. onPause, onResume and onDestory run
 * the layout's own handling first and the inner view's afterwards.
 */
package com.letv.pano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.vr.ndk.base.GvrLayout;

public class LvrView extends GvrLayout implements IVRcontrol {
    public static final int CONTROLL_MODE_MOTION = 1;
    public static final int CONTROLL_MODE_TOUCH = 2;
    public static final int CONTROLL_MODE_MOTION_WITH_TOUCH = 3;
    public static final int FORMAT_TEXTURE_RGBA = 0;
    public static final int FORMAT_TEXTURE_YUV420 = 1;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;
    /**
     * A static frame counter shown in VRView's debug toast and shared by all instances.
     */
    public static int cmffps = 0;
    private VRView mVRView;

    public LvrView(Context context) {
        super(context);
        init();
    }

    public LvrView(Context context, AttributeSet attributeSet, int version, int version2) {
        super(context, attributeSet, version, version2);
        init();
    }

    private void init() {
        mVRView = new VRView(getContext());
        // VRView.init needs the native context from this layout's GvrApi, so it runs after the
        // super constructor.
        mVRView.init(getGvrApi().getNativeGvrContext());
        setPresentationView(mVRView);
        getUiLayout().getUiLayer().setSettingsButtonEnabled(false);
        getUiLayout().getUiLayer().setBackButtonListener(null);
        getUiLayout().getUiLayer().setAlignmentMarkerEnabled(false);
    }

    @Override
    public void setFormat(int displayformat) {
        mVRView.setFormat(displayformat);
    }

    @Override
    public void setVideoSize(int width, int height) {
        mVRView.setVideoSize(width, height);
    }

    @Override
    public void registerPanolistener(IPanoListener listener) {
        mVRView.registerPanolistener(listener);
    }

    @Override
    public void setYUVData(long addr) {
        mVRView.setYUVData(addr);
    }

    @Override
    public int switchControllMode(int controllmode) {
        // Only touch mode turns head tracking off. Every other value turns it on, including values
        // of zero or below that VRView then ignores. For example, 0 enables head tracking but
        // leaves the mode unchanged.
        if (controllmode == CONTROLL_MODE_TOUCH) {
            mVRView.setHeadTransformOn(false);
        } else {
            mVRView.setHeadTransformOn(true);
        }
        mVRView.switchControllMode(controllmode);
        return getControllMode();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVRView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVRView.onResume();
    }

    public void onDestory() {
        // Shuts down the layout first, then destroys the inner view's sensor and native renderer.
        super.shutdown();
        mVRView.onDestory();
    }

    @Override
    public int switchDisplayMode(int mode) {
        return mVRView.switchDisplayMode(mode);
    }

    public int getDisplayMode() {
        // Maps the inner view's stereo flag onto the display-mode constants.
        return mVRView.getStereoModeEnable() ? DISPLAY_MODE_GLASS : DISPLAY_MODE_NORMAL;
    }

    public int getControllMode() {
        return mVRView.getControllMode();
    }

    @Override
    public boolean onPanoTouch(View v, MotionEvent event) {
        return mVRView.onPanoTouch(v, event);
    }

    public SurfaceHolder getHolder() {
        return mVRView.getHolder();
    }


    public Object getTag() {
        return "panoview";
    }
}
