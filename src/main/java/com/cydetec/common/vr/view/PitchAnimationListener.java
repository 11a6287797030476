/*
 * On each animator frame, stores the animated float in the VR view's mDeltaY and passes it to the
 * renderer's setDeltaY; the animator must produce Float values, or the cast fails.
 */
package com.cydetec.common.vr.view;

import android.animation.ValueAnimator;

class PitchAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  final NativeVRView nativeVRView;

  PitchAnimationListener(NativeVRView nativeVRView) {
    this.nativeVRView = nativeVRView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator arg0) {
    float curValue = (Float) arg0.getAnimatedValue();
    nativeVRView.mDeltaY = curValue;
    nativeVRView.renderer.setDeltaY(nativeVRView.mDeltaY);
  }
}
