/*
 * Wraps a caller's config callback so that the fetched SDK config is stored on the
 * SdkConfigManager singleton first. Any non-empty HTTP core value in that config is also applied
 * to ConnectionType before the caller is told. On error, the stored config is cleared to null
 * before the error is forwarded.
 */
package com.cydetec.common.vr.bridge;

import android.text.TextUtils;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.api.request.SdkRequest;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;

class ConfigFetchCallback implements SdkRequest.ResultCallback<SdkConfig> {

    /**
     * Caller's callback; it may be null, in which case the result is only stored.
     */
    final SdkRequest.ResultCallback delegate;
    final SdkConfigManager manager;

    ConfigFetchCallback(SdkConfigManager manager, SdkRequest.ResultCallback delegate) {
        this.manager = manager;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(SdkConfig data) {
        // The assignment comes before the null check, so a null result also replaces any earlier
        // config.
        manager.sdkConfig = data;
        if (manager.sdkConfig != null) {
            VrLog.log("fetchConfig: " + manager.sdkConfig);
            final SdkConfig.DataBean dataBean = manager.sdkConfig.getData();
            if (dataBean != null) {
                SdkConfig.DataBean.HttpBean httpBean = dataBean.getHttp();
                if (httpBean != null) {
                    String core = httpBean.getCore();
                    if (!TextUtils.isEmpty(core)) {
                        ConnectionType.setCore(core);
                        VrLog.log("getServerRelease: " + ConnectionType.getServerRelease(false, false));
                    }
                }
            }
        }
        if (this.delegate != null) {
            this.delegate.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable t) {
        manager.sdkConfig = null;
        if (this.delegate != null) {
            this.delegate.onError(t);
        }
    }

}
