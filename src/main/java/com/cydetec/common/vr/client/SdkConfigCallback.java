/*
 * On success, passes the config to the owning activity first, then refreshes the token and starts
 * the web socket, in that order. Errors are ignored.
 */
package com.cydetec.common.vr.client;

import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.net.api.request.SdkRequest;
import com.cydetec.common.vr.net.api.response.SdkConfig;

class SdkConfigCallback implements SdkRequest.ResultCallback<SdkConfig> {

    final VrBaseWebViewActivity owner;

    SdkConfigCallback(VrBaseWebViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(SdkConfig sdkConfig) {
        owner.fetchConfig(sdkConfig);
        VrSdk.refreshToken();
        VrSdk.initWebSocket();
    }

    @Override
    public void onError(Throwable e) {
    }
}
