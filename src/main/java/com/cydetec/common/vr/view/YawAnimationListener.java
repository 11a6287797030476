/*
 * On each animator frame, logs the animated float, stores it in the VR view's mDeltaX and hands it
 * to the renderer's setDeltaX, the X counterpart of PitchAnimationListener.
 */
package com.cydetec.common.vr.view;

import android.animation.ValueAnimator;
import android.util.Log;

class YawAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  final NativeVRView nativeVRView;

  YawAnimationListener(NativeVRView nativeVRView) {
    this.nativeVRView = nativeVRView;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator arg0) {
    float curValue = (Float) arg0.getAnimatedValue();
    Log.d("VrAnimation", "curValue:" + curValue);
    //更新数值
    nativeVRView.mDeltaX = curValue;
    //更新界面
    nativeVRView.renderer.setDeltaX(nativeVRView.mDeltaX);
  }
}
