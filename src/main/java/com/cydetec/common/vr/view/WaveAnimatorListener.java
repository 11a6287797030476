/*
 * On each animation frame, copies the animator's current Integer value into the wave view and
 * invalidates it, so the view redraws with the new value.
 */
package com.cydetec.common.vr.view;

import android.animation.ValueAnimator;

class WaveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final WaveView waveView;

    WaveAnimatorListener(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values, such as one built with
        // ofInt.
        waveView.animatedValue = (Integer) animation.getAnimatedValue();
        waveView.invalidate();
    }
}
