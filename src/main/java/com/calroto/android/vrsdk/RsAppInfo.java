package com.calroto.android.vrsdk;

/**
 * Vr sdk 的相关配置信息
 */
public abstract class RsAppInfo {


    /**
     * 分享到微信的 key
     */
    public String wxShareKey() {
        // Optional settings return an empty string, never null, unless overridden. appId,
        // appSecret and scheme must be supplied by every subclass.
        return "";
    }

    /**
     * 传到 H5 中的 userAgent
     */
    public String userAgent() {
        return "";
    }

    /**
     * 该app所使用的两端通用服务所使用的appId
     *
     * @return 服务端提供的appId
     */
    public abstract String appId();

    /**
     * 两端通用服务所使用的appId 对应的 appSecret
     *
     * @return 服务端提供的 appSecret
     */
    public abstract String appSecret();

    /**
     * 该app所使用的自定义的 scheme
     *
     * @return 链接中的自定义 scheme
     */
    public abstract String scheme();


}
