/*
 * A package-private contract for panorama views: set frame format, video size and YUV buffer
 * address, register a listener, switch control and display modes, and forward touch events.
 */
package com.letv.pano;

import android.view.MotionEvent;
import android.view.View;

interface IVRcontrol {
    void setFormat(int format);

    void setVideoSize(int width, int height);

    void registerPanolistener(IPanoListener panoListener);

    void setYUVData(long yuvData);

    int switchControllMode(int controllMode);

    int switchDisplayMode(int displayMode);

    boolean onPanoTouch(View v, MotionEvent event);
}
