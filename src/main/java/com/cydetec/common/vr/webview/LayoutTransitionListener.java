/*
 * Only end and cancel act. Each calls onEnd on the listener held by the LayoutTransitionRunnable,
 * so that listener learns of the end even when the transition is cut short. Start, pause and
 * resume are ignored.
 */
package com.cydetec.common.vr.webview;

import android.transition.Transition;

/**
 * 封面过渡动画结束（或取消）后通知 TransitionCallback
 */
class LayoutTransitionListener implements Transition.TransitionListener {
    final LayoutTransitionRunnable runnable;

    LayoutTransitionListener(LayoutTransitionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        runnable.listener.onEnd();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        runnable.listener.onEnd();
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
