/*
 * Opens a URL in VrWebviewActivity when a result arrives: the alternate flag picks startAlternate
 * over start, and useAppContext picks VrSdk's application context over the one that
 * VrInitializer.init stored.
 */
package com.cydetec.common.vr.init;

import com.cydetec.common.vr.bridge.ResultCallback;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.webview.VrWebviewActivity;

final class WebviewOpener implements ResultCallback {
    final boolean useAppContext;

    WebviewOpener(boolean useAppContext) {
        this.useAppContext = useAppContext;
    }

    @Override
    public void onResult(String url, boolean alternate) {
        if (alternate) {
            VrWebviewActivity.startAlternate(useAppContext?VrSdk.getApplicationContext():VrInitializer.getApplicationContext(), url);
        } else {
            VrWebviewActivity.start(useAppContext?VrSdk.getApplicationContext():VrInitializer.getApplicationContext(), url);
        }
    }
}
