/*
 * Animates the fragment's cover image to coverWidth x coverHeight inside containerLayout and
 * switches it to centre-crop. It combines a layout AutoTransition with a ChangeImageTransform,
 * both set to 500 ms, and registers a LayoutTransitionListener built on this runnable.
 */
package com.cydetec.common.vr.webview;

import android.transition.AutoTransition;
import android.transition.ChangeImageTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 切换场景布局动画执行的Runnable
 * */

class LayoutTransitionRunnable implements Runnable {
  final VrWebViewFragment fragment;
  final VrWebViewFragment.TransitionCallback listener;

  LayoutTransitionRunnable(VrWebViewFragment fragment, VrWebViewFragment.TransitionCallback listener) {
    this.fragment = fragment;
    this.listener = listener;
  }

  @Override public void run() {
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(fragment.coverWidth, fragment.coverHeight);
    ChangeImageTransform imageTransform = new ChangeImageTransform();
    AutoTransition autoTransition = new AutoTransition();

    // Equal durations make the bounds change and the image-matrix change run in step.
    imageTransform.setDuration(500L);
    autoTransition.setDuration(500L);

    TransitionSet transitionSet = new TransitionSet();
    transitionSet.addTransition(autoTransition);
    transitionSet.addTransition(imageTransform);

    transitionSet.addListener(new LayoutTransitionListener(this));

    // This must run before the layout params and scale type change, so the framework records the
    // start state and animates to the new one.
    TransitionManager.beginDelayedTransition(fragment.containerLayout, transitionSet);
    fragment.coverView.setLayoutParams(params);
    fragment.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
