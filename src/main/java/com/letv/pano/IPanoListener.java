/*
 * Callbacks through which a panorama view passes its caller the Surface for decoded video, reports
 * single taps and reports an unsupported error code.
 */
package com.letv.pano;

import android.view.MotionEvent;
import android.view.Surface;

public interface IPanoListener {

    void setSurface(Surface surface);

    void onSingleTapUp(MotionEvent e);

    @Deprecated
    void onNotSupport(int errorCode);
}
