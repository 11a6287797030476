/*
 * Seek bar that eases forward progress changes over a short linear animation. Backward moves,
 * equal values and updates while the view isn't shown are applied at once. One animator field
 * holds the running animation, and each new value or a detach from the window cancels it first.
 */
package com.renrerio.market.haier.tv.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 播放进度条：进度向前走时平滑过渡，拖动、后退时直接跳到位
 */
public class AnimatingProgressBar extends AppCompatSeekBar {
    private static final long ANIMATION_DURATION = 500;

    private ValueAnimator animator;

    public AnimatingProgressBar(Context context) {
        super(context);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The running animation is cancelled before getProgress is read, so a new target starts from
     * wherever the bar stopped. For example, going from 30 to 50 and then asking for 60 when the
     * bar is at 40 animates from 40 to 60.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int from = getProgress();
        if (progress <= from || !isShown()) {
            super.setProgress(progress);
            return;
        }
        animator = ValueAnimator.ofInt(from, progress);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        // Frames go through super.setProgress, so they don't re-enter this override and cancel
        // their own animator.
        animator.addUpdateListener(animation -> AnimatingProgressBar.super.setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
