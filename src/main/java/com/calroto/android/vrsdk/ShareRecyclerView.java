/*
 * Grid for the share sheet that animates only in landscape and reports its container's
 * orientation. When attached in landscape, it slides to 40 px above its laid-out position over 400
 * ms, and onExitAnim slides it to 40 px below. After a changed layout, it compares the width and
 * height of its grandparent view and tells the listener whether the container is landscape.
 */
package com.calroto.android.vrsdk;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.common.vr.bridge.VrCore;

class ShareRecyclerView extends RecyclerView {

    public ShareRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!VrCore.isLandscape()) {
            return;
        }
        // translationY is animated to an absolute -40 px, which moves the grid up.
        ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationY", -40);
        ani.setDuration(400);
        ani.start();
    }

    public void onExitAnim() {
        if (!VrCore.isLandscape()) {
            return;
        }
        ObjectAnimator ani = ObjectAnimator.ofFloat(this, "translationY", 40);
        ani.setDuration(400);
        ani.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Needs a grandparent view, whose aspect rather than the grid's own decides orientation;
        // for example, 1920 by 1080 reports landscape.
        int height = ((View) this.getParent().getParent()).getHeight();
        int width = ((View) this.getParent().getParent()).getWidth();
        // Only changed layouts notify, so passes with unchanged bounds send no callback.
        if (changed) {
            if (mOnLayoutListener != null) {
                mOnLayoutListener.onLayout(width > height);
            }
        }
    }

    private OnLayoutListener mOnLayoutListener;

    interface OnLayoutListener {
        /**
         * @param isLandscape 是否横屏
         */
        void onLayout(boolean isLandscape);
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        mOnLayoutListener = onLayoutListener;
    }

    public ShareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
