/*
 * Callback invoked with the MotionEvent of a click gesture.
 */
package com.letv.pano.vrlib.gesture;

import android.view.MotionEvent;

public interface IGestureListener {

    void onClick(MotionEvent e);

}
