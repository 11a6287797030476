/*
 * Stand-in for com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig (Aliyun VOD upload SDK 1.x; not
 * served): retries and timeouts of the upload's connection to Aliyun's VOD service. The stand-in upload makes no
 * connection, so they are not kept.
 */
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {

    private VodHttpClientConfig() {
    }

    public static class Builder {

        public Builder setMaxRetryCount(int maxRetryCount) {
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout) {
            return this;
        }

        public VodHttpClientConfig build() {
            return new VodHttpClientConfig();
        }
    }
}
