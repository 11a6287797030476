/*
 * Posted by VrViewListener when a native load ends; when run, it resets the native VR view inside
 * the fragment's native container.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.util.NativeVRUtils;

class ResumeTextureRunnable implements Runnable {
    final VrViewListener viewListener;

    ResumeTextureRunnable(VrViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void run() {
        NativeVRUtils.resetNativeVr(viewListener.fragment.nativeContainer);
    }
}
