/*
 * Feeds touch events to a gesture detector and a scale detector, then turns what they recognize
 * into listener calls. Single taps go to IGestureListener.onClick, one-finger scrolls to
 * IAdvanceGestureListener.onDrag, and pinches to onPinch. Either listener may be null or replaced
 * at any time.
 */
package com.letv.pano.vrlib.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 全景画面触摸：单击、拖动、双指缩放
 */
public class LeTouchHelper {

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private IGestureListener gestureListener;
    private IAdvanceGestureListener advanceGestureListener;

    public LeTouchHelper(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onClick(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Only one-finger moves count as drags, so a pinch does not also pan. Distances
                // are the previous minus the current position, as GestureDetector reports them.
                if (advanceGestureListener != null && e2.getPointerCount() == 1) {
                    advanceGestureListener.onDrag(distanceX, distanceY);
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (advanceGestureListener != null) {
                    advanceGestureListener.onPinch(detector.getScaleFactor());
                }
                // Returning true makes each factor relative to the previous event, for example
                // 1.02 per step rather than a growing total.
                return true;
            }
        });
    }

    public void setGestureListener(IGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setAdvanceGestureListener(IAdvanceGestureListener advanceGestureListener) {
        this.advanceGestureListener = advanceGestureListener;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // The scale detector runs first and its result is kept in a variable. This means the
        // gesture detector still sees every event, even when scaling consumed it.
        boolean scaled = scaleGestureDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || scaled;
    }
}
