/*
 * Eases in: below 0.5 returns input/10 (0.4 gives 0.04), otherwise input squared (0.5 gives 0.25).
 */
package com.cydetec.common.vr.panorama;

import android.view.animation.Interpolator;

public class SlowStartInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input > 0 && input < 0.5 ? input / 10 : input * input;
    }
}
