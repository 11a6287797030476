/*
 * Runnable that asks the VR view to cancel its pending task if one is pending, and otherwise does
 * nothing.
 */
package com.cydetec.common.vr.view;

class PauseEventTask implements Runnable {

  final NativeVRView nativeVRView;

  PauseEventTask(NativeVRView nativeVRView) {
    this.nativeVRView = nativeVRView;
  }

  @Override
  public void run() {
    if (nativeVRView.isPending()) {
      nativeVRView.cancelPendingTask();
    }
  }
}
