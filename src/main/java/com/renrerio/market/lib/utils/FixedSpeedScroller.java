/*
 * Makes every scroll it starts last one fixed time, whatever duration the caller passes.
 * setmDuration changes that time for later scrolls, and the interpolator given to the constructor
 * still shapes the motion.
 */
package com.renrerio.market.lib.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定切换时长的 Scroller（替换 ViewPager 的 mScroller）
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Length of every scroll in milliseconds; it stays 1500 until setmDuration is called.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }
}
