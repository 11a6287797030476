/*
 * A SurfaceHolder that holds nothing. Every setter and every callback registration is ignored, so
 * registered callbacks never fire.
 */
package com.letv.pano.vrlib;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * 不持有画面的 SurfaceHolder：全景画面画在 GVR 的 GL 视图里，播放器拿到它时不直接输出到 Surface
 * （画面经 IPanoListener.setSurface 交出的 SurfaceTexture 送入）
 */
public class DefaultSurfaceHolder implements SurfaceHolder {

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        // Both lockCanvas variants return null, so a caller trying to draw directly gets no
        // canvas.
        return null;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return null;
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
    }

    @Override
    public Rect getSurfaceFrame() {
        // The empty frame reports zero width and height.
        return new Rect();
    }

    @Override
    public Surface getSurface() {
        // No Surface is ever handed out.
        return null;
    }
}
