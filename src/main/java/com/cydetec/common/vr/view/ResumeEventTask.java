/*
 * Runnable that reposts the VR view's pending task with the current pendingCount, but only while a
 * task is pending.
 */
package com.cydetec.common.vr.view;

class ResumeEventTask implements Runnable {

  final NativeVRView nativeVRView;

  ResumeEventTask(NativeVRView nativeVRView) {
    this.nativeVRView = nativeVRView;
  }

  @Override
  public void run() {
    if (nativeVRView.isPending()) {
      nativeVRView.postTask(nativeVRView.pendingCount);
    }
  }
}
