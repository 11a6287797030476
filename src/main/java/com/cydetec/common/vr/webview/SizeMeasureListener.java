/*
 * Waits for the web view container to be laid out, then records its width and height as the cover
 * size. It resolves the target URL from the fragment arguments and chooses the native VR view when
 * NativeVRUtils reports it can render that URL natively; otherwise it sets up the loading state.
 */
package com.cydetec.common.vr.webview;

import android.view.ViewTreeObserver;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.NativeVRUtils;
import com.cydetec.common.vr.util.UrlHelper;

class SizeMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VrWebViewFragment fragment;

    SizeMeasureListener(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Without arguments the listener stays registered and tries again on the next layout pass.
        if (fragment.getArguments() == null) return;

        // Global layout fires on every pass, so the listener removes itself first and the setup
        // below runs only once.
        fragment.webViewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.coverWidth = fragment.webViewContainer.getWidth();
        fragment.coverHeight = fragment.webViewContainer.getHeight();

        String url = fragment.getArgumentWithFallback("key_url", "");
        String htmlUrl = fragment.getArgumentWithFallback("htmlUrlString", "htmlurlstring");
        url = UrlHelper.resolveTargetUrl(url, htmlUrl);
        boolean showNativeVr = NativeVRUtils.isNativeRenderable(fragment.getContext(), url, null);
        VrLog.d("%s showNativeVr = %S", "vr_cache", showNativeVr);
        // isLoading ends up true only on the native path.
        fragment.isLoading = false;
        if (showNativeVr) {
            fragment.isLoading = true;
            fragment.initNativeView();
        } else {
            fragment.setupLoadingState();
        }
    }
}
