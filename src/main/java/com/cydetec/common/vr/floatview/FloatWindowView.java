/*
 * Shows a rounded card as a system overlay window that the user can drag and that snaps to a side
 * edge on release. Callers create it with from, give it a child and its size with setContent, then
 * call show, which adds it to the WindowManager; dismiss removes it. The code treats the window's
 * x and y in layoutParams as offsets from the screen centre, and dragging clamps each axis within
 * half the screen minus half the content. On release, slideToEdge animates x through the windowX
 * property. Touch handling is split: onInterceptTouchEvent takes the gesture from the content once
 * a move passes a small threshold, and onTouchEvent then moves the window.
 */
package com.cydetec.common.vr.floatview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.cardview.widget.CardView;

import com.calroto.vr.R;

class FloatWindowView extends CardView {
    private static final String TAG = "FloatWindow";
    private int screenWidth;
    /**
     * Raw screen coordinates of the previous drag event; during ACTION_MOVE they briefly hold the
     * delta before being reset to the current position.
     */
    float touchX;
    float touchY;
    /**
     * Same role as touchX and touchY, but used only for the intercept check, so the child keeps
     * taps and small jitters.
     */
    float interceptX;
    float interceptY;
    /**
     * Only the first snap after creation uses the slower 600 ms animation.
     */
    private boolean firstSlide = true;

    /**
     * Created in show, so getWindowX, onTouchEvent and slideToEdge all rely on show having run.
     */
    private WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    private View mContentView;
    /**
     * The content size from setContent, used for the centring and clamping limits.
     */
    private int mWidth;

    private int mHeight;
    private int screenHeight;
    private int windowX;

    private FloatWindowView(Context context) {
        super(context);
        init();
    }

    /**
     * Picks left or right by the sign of x. With screenWidth 1080 and mWidth 300, the target is
     * -390 when x is negative and 390 otherwise, the furthest x that keeps the content on screen.
     */
    private void slideToEdge() {
        // ObjectAnimator drives the "windowX" property by reflection through getWindowX and
        // setWindowX, so those method names must match this string.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "windowX",
                layoutParams.x < 0 ? -(screenWidth / 2 - mWidth / 2) : screenWidth / 2 - mWidth / 2);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(firstSlide ? 600 : 200);
        animator.start();
        firstSlide = false;
    }


    public static FloatWindowView from(Context context) {
        return new FloatWindowView(context);
    }

    private void init() {
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        setRadius(getContext().getResources().getDimension(R.dimen.vr_small_window_radius));
    }

    /**
     * Refreshes the cached value from layoutParams so the animator reads the live position.
     */
    public int getWindowX() {
        windowX = layoutParams.x;
        return windowX;
    }

    public void setWindowX(int windowX) {
        try {
            // Updates are skipped once the view is detached, so an animation still running after
            // dismiss does not touch the window; any other exception is only printed.
            if (isAttachedToWindow()) {
                this.windowX = windowX;
                layoutParams.x = windowX;
                windowManager.updateViewLayout(this, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatWindowView setContent(View contentView, int width, int height) {
        mContentView = contentView;
        mHeight = height;
        mWidth = width;
        // The content is added at its fixed pixel size, and the window uses WRAP_CONTENT, so the
        // window takes these bounds.
        addView(contentView, width, height);
        return this;
    }

    public void dismiss() {
        windowManager.removeView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                interceptX = ev.getRawX();
                interceptY = ev.getRawY();
                // touchX is seeded here as well, because once the gesture is intercepted
                // onTouchEvent receives the moves but not this ACTION_DOWN.
                touchX = ev.getRawX();
                touchY = ev.getRawY();
                // The screen size is re-read on each press, so the limits follow any change in
                // display size between drags.
                measureScreen(windowManager);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                interceptX = ev.getRawX() - interceptX;
                interceptY = ev.getRawY() - interceptY;
                // A move of more than 4 px on either axis since the last event counts as a drag;
                // returning true takes the rest of the gesture away from the content.
                if (Math.abs(interceptX) > 4 || Math.abs(interceptY) > 4) {
                    interceptX = ev.getRawX();
                    interceptY = ev.getRawY();
                    return true;
                }
                interceptX = ev.getRawX();
                interceptY = ev.getRawY();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getRawX();
                touchY = event.getRawY();
                measureScreen(windowManager);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchX = event.getRawX() - touchX;
                touchY = event.getRawY() - touchY;
                // Moves of 3 px or less change nothing, but the reference point is still reset
                // below, so many tiny moves never add up to a window move.
                if (Math.abs(touchX) > 3 || Math.abs(touchY) > 3) {
                    float windowX = layoutParams.x + touchX;
                    float windowY = layoutParams.y + touchY;
                    // Each axis is clamped separately: a move past the limit leaves that axis
                    // where it was while the other axis still follows the finger.
                    if (Math.abs(windowX) <= screenWidth / 2 - mWidth / 2) {
                        layoutParams.x = (int) windowX;
                    }
                    if (Math.abs(windowY) <= screenHeight / 2 - mHeight / 2) {
                        layoutParams.y = (int) windowY;
                    }
                    windowManager.updateViewLayout(this, layoutParams);
                }
                touchX = event.getRawX();
                touchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Releasing always snaps to a side edge; y stays where the drag left it.
                slideToEdge();
                break;
            }
            default:
                break;
        }
        // Every case ends in CardView's own handling, so the return value comes from the base
        // class.
        return super.onTouchEvent(event);
    }

    public FloatWindowView show() {
        measureScreen(windowManager);
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and later use TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // With FLAG_NOT_FOCUSABLE, key input and focus stay with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // The window starts at the right edge, which uses mWidth, so setContent must be called
        // before show.
        layoutParams.x = screenWidth / 2 - mWidth / 2;
        windowManager.addView(this, layoutParams);
        return this;
    }

    /**
     * getWidth and getHeight give the display size in pixels, which bounds both dragging and
     * snapping.
     */
    private void measureScreen(WindowManager windowManager) {
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }
}
