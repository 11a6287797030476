/*
 * Invisible touch layer that passes its events to a GestureDetector and turns them into taps and
 * drag positions for one GestureListener. Each touch sequence starts in onDown, fixes its
 * direction on the first scroll, and then reports start and current coordinates on every scroll.
 * The extra check in onTouchEvent emits onGestureEnd when a finger that scrolled lifts or is
 * cancelled. show, hide and reset are the ViewAction controls.
 */
package com.renrerio.market.haier.aliplay.weight.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renrerio.market.haier.aliplay.weight.interfaces.ViewAction;

/**
 * 手势控制层：单击、双击、水平滑动（进度）、左侧/右侧上下滑动（亮度/音量），手指抬起时结束手势
 */
public class GestureView extends View implements ViewAction {

    private GestureListener mGestureListener;
    private GestureDetector mGestureDetector;
    /** 本次手势的方向，滑动开始后不再改变 */
    private boolean isHorizontal;
    private boolean isScrolling;

    public GestureView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector claim ACTION_DOWN, which the view needs
                // in order to receive the rest of the sequence.
                isScrolling = false;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without the initial down event or a listener, the scroll is left unhandled.
                if (e1 == null || mGestureListener == null) {
                    return false;
                }
                if (!isScrolling) {
                    isScrolling = true;
                    // The direction comes from the first scroll step only. A step of distanceX -12
                    // and distanceY 5 is horizontal, and the whole drag stays horizontal even if
                    // it turns vertical. Ties count as horizontal.
                    isHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                }
                if (isHorizontal) {
                    // Coordinates are absolute start and current positions, not per-step deltas,
                    // so the listener works out the total drag itself.
                    mGestureListener.onHorizontalDistance(e1.getX(), e2.getX());
                } else if (e1.getX() < getWidth() / 2f) {
                    mGestureListener.onLeftVerticalDistance(e1.getY(), e2.getY());
                } else {
                    mGestureListener.onRightVerticalDistance(e1.getY(), e2.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and its result is returned so the view keeps
        // receiving the sequence.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Taps never set isScrolling, so onGestureEnd follows drags only.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isScrolling) {
            isScrolling = false;
            if (mGestureListener != null) {
                mGestureListener.onGestureEnd();
            }
        }
        return handled;
    }

    public void setOnGestureListener(GestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        // Clearing the flag means a drag interrupted by reset ends without onGestureEnd.
        isScrolling = false;
    }

    public interface GestureListener {
        void onHorizontalDistance(float startX, float endX);

        void onLeftVerticalDistance(float startY, float endY);

        void onRightVerticalDistance(float startY, float endY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}
