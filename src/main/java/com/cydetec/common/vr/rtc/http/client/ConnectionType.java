/*
 * Holds the process-wide gateway base URL and an optional business domain in static fields, and
 * picks the URL a request should use. baseUrl starts at the production constant and is replaced by
 * setCurrentUrl or setBaseUrl. The getBaseUrl overloads prefer the partner constant, then the test
 * constant in debug, then baseUrl. getServerRelease lets a non-empty core override all of these.
 */
package com.cydetec.common.vr.rtc.http.client;

public class ConnectionType {

    public static final String TEST_URL = "http://test5-i.app-gateway.vrservice.example";
    public static final String PROD_URL = "https://app-gateway.vrservice.example";
    public static final String PARTNER_URL = "https://app-gateway-vrservice.partner.example";
    public static final String JP_URL = "https://app-gateway.vrservice-jp.example";
    public static final String DEV_URL = "http://dev1.i.api.open.vrservice.example";

    /**
     * Read by getBaseUrl, getDomain and getServerRelease; only setCurrentUrl and setBaseUrl change
     * it.
     */
    private static String baseUrl = PROD_URL;

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static String core;

    /**
     * 调试时走测试网关，否则走当前网关
     */
    public static String getBaseUrl(boolean debug) {
        return debug ? TEST_URL : baseUrl;
    }

    public static String getBaseUrl(boolean debug, boolean partner) {
        return partner ? PARTNER_URL : getBaseUrl(debug);
    }

    public static String getDefaultUrl(boolean debug) {
        return debug ? TEST_URL : PROD_URL;
    }

    /**
     * 调试面板或主进程下发的网关地址
     */
    public static void setCurrentUrl(String url) {
        // Null or empty input leaves the current gateway unchanged, whereas setBaseUrl stores any
        // value, null included.
        if (url != null && !url.isEmpty()) {
            baseUrl = url;
        }
    }

    /**
     * 启动配置下发的业务域名
     */
    public static void setCore(String coreDomain) {
        core = coreDomain;
    }

    public static String getServerRelease(boolean debug, boolean partner) {
        // Example: with core null, debug true and partner false this returns the test URL; with
        // core set it returns core whatever the flags.
        return core != null && !core.isEmpty() ? core : getBaseUrl(debug, partner);
    }

    public static String getDomain() {
        // Returns only the host part of baseUrl, parsed with Android's Uri.
        return android.net.Uri.parse(baseUrl).getHost();
    }

    public static void setBaseUrl(String baseUrl) {
        ConnectionType.baseUrl = baseUrl;
    }

    public static String getBaseUrlFor(boolean testAvailable, boolean partnerAvailable) {
        return baseUrl;
    }

    public static String getPartnerBaseUrl(Boolean testAvailable) {
        return "https://app-gateway-vrservice.partner.example";
    }

}
