/*
 * Reacts to native panorama load events for the fragment. On load start, it sends message 200001
 * through the fragment's listener when the SDK is initialized and a listener exists, and the reply
 * triggers setupLoadingState. Otherwise it posts setupLoadingState directly. On load end, it posts
 * a native VR reset.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.view.NativeVRView;

class VrViewListener implements NativeVRView.PanoramaListener {
    final VrWebViewFragment fragment;

    VrViewListener(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadStart() {
        VrLog.d("%s onLoadTextureFail", "vr_cache");
        int msgWhat = 200001;
        // Either path ends with setupLoadingState running from the native container's queue.
        if (VrSdk.isInitialized() && fragment.mListener != null) {
            fragment.mListener.transformMessage(MessageFactory.create(msgWhat), new MessageResultCallback(this));
        } else {
            fragment.nativeContainer.post(new ShowWebViewRunnable(this));
        }
    }

    @Override
    public void onLoadEnd() {
        fragment.nativeContainer.post(new ResumeTextureRunnable(this));
    }

    @Override
    public void onLoadError(String message) {

    }
}
