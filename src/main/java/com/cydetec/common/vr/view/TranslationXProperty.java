/*
 * Animation property that turns successive fling values into horizontal pans of the VR view;
 * getValue returns 0, so each fling starts from 0.
 */
package com.cydetec.common.vr.view;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

class TranslationXProperty extends FloatPropertyCompat<NativeVRView> {

  final GestureListener gestureListener;
  float lastValue = 0;

  TranslationXProperty(GestureListener gestureListener, String name) {
    super(name);
    this.gestureListener = gestureListener;
  }

  @Override
  public void setValue(NativeVRView object, float inertiaValue) {
    // A value arriving while lastValue is 0 only seeds lastValue; later values pan by the change,
    // e.g. 500 then 800 pans by 300 / 1000 / panScale.
    if (lastValue == 0) {
      lastValue = inertiaValue;
      return;
    }
    object.panBy((inertiaValue - lastValue) / 1000 / gestureListener.nativeVRView.renderer.getPanScale(), 0);
    lastValue = inertiaValue;
  }

  @Override
  public float getValue(NativeVRView object) {
    return 0;
  }
}
