/*
 * Turns a horizontal fling on the VR view into a decaying animation whose values feed
 * TranslationXProperty, which pans the view by the change between frames.
 */
package com.cydetec.common.vr.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.dynamicanimation.animation.FlingAnimation;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

  final NativeVRView nativeVRView;

  GestureListener(NativeVRView nativeVRView) {
    this.nativeVRView = nativeVRView;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
      float velocityY) {

    // A new property, with lastValue at zero, is made for each fling; values stay within
    // -2000..2000, and friction 2 slows the motion.
    FlingAnimation animation = new FlingAnimation(nativeVRView,
        new TranslationXProperty(GestureListener.this, "translationX"));
    // set start velocity
    animation.setStartVelocity(velocityX)
        .setMinValue(-2000)
        .setMaxValue(2000)
        .setFriction(2)
        .start();
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return true;
  }
}
