/*
 * Callback for pinch scale factors and drag distances in x and y.
 */
package com.letv.pano.vrlib.gesture;

public interface IAdvanceGestureListener {

    void onPinch(float scale);

    void onDrag(float distanceX, float distanceY);
}
