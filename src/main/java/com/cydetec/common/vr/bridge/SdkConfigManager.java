/*
 * Holds the most recent SDK config in a singleton that is created on the first getInstance call.
 * fetchConfig starts a request whose ConfigFetchCallback writes the result into sdkConfig, so
 * getSdkConfig returns null until a fetch succeeds with data and again after one fails.
 */
package com.cydetec.common.vr.bridge;

import com.cydetec.common.vr.net.api.request.SdkRequest;
import com.cydetec.common.vr.net.api.response.SdkConfig;

/**
 * SDK配置类
 */
public class SdkConfigManager {

    SdkConfig sdkConfig;

    private static class InstanceHolder {
        private static SdkConfigManager mInstance = new SdkConfigManager();
    }

    public static SdkConfigManager getInstance() {
        return InstanceHolder.mInstance;
    }

    public void fetchConfig(SdkRequest.ResultCallback<SdkConfig> callback) {
        SdkRequest.fetchSdkConfig(new ConfigFetchCallback(this, callback));
    }

    private SdkConfigManager() {
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

}
