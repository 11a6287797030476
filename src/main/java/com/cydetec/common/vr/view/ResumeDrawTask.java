/*
 * Runnable that does nothing while the user drags; otherwise it sets the VR view's pendingCount to
 * startCount plus one, drags by twice that count, waits 15 ms and posts the next step with the new
 * count.
 */
package com.cydetec.common.vr.view;

class ResumeDrawTask implements Runnable {

  final int startCount;
  final NativeVRView nativeVRView;

  ResumeDrawTask(NativeVRView nativeVRView, int startCount) {
    this.nativeVRView = nativeVRView;
    this.startCount = startCount;
  }

  @Override
  public void run() {
    if (nativeVRView.dragging) {
      return;
    }

    nativeVRView.pendingCount = startCount + 1;
    // E.g. startCount 4 gives pendingCount 5 and a drag of 10.
    float begin = nativeVRView.pendingCount * 2.0f;
    nativeVRView.dragBy(begin, 0, -1, -1);
    try {
      //noinspection BusyWait
      Thread.sleep(15);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    nativeVRView.postTask(nativeVRView.pendingCount);
  }
}
