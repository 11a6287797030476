/*
 * Receives events from the VrView hosted in FloatContainerView and turns them into tip-banner
 * states. Only onPageFinished and onUrlAction do anything, and shouldOverrideUrl returns false for
 * every URL.
 */
package com.cydetec.common.vr.floatview;

import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.vr.FragmentCallback;

class WebViewCallback implements FragmentCallback {
    final FloatContainerView floatContainerView;

    WebViewCallback(FloatContainerView floatContainerView) {
        this.floatContainerView = floatContainerView;
    }

    @Override
    public boolean shouldOverrideUrl(Uri uri, String url) {
        return false;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onPageFinished(String url, boolean isBackward) {
        // Only forward page finishes update the banner, and they pass 2, the FAILED value in
        // FloatContainerView.
        if (!isBackward) floatContainerView.setTipState(2);
    }

    @Override
    public void onLoadStateChanged(boolean success) {
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onUrlAction(String url) {
        // A URL whose path is /changeWebWindowState sets the banner from its state query value;
        // for example, state=1 selects PLAYING.
        Uri uri = Uri.parse(url);
        if (TextUtils.equals("/changeWebWindowState", uri.getPath())) {
            String state = uri.getQueryParameter("state");
            try {
                // A missing or empty state is ignored and a non-numeric one is caught and printed,
                // so the banner stays unchanged in both cases; numbers other than 0 to 2 reach
                // setTipState but match no case.
                if (!TextUtils.isEmpty(state)) {
                    floatContainerView.setTipState(Integer.parseInt(state));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
