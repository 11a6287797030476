package com.cydetec.common.vr.rtc.http.client;

public class ConnectionType {

    public static final String TEST_URL = "http://test5-i.app-gateway.vrservice.example";
    public static final String PROD_URL = "https://app-gateway.vrservice.example";
    public static final String PARTNER_URL = "https://app-gateway-vrservice.partner.example";
    public static final String JP_URL = "https://app-gateway.vrservice-jp.example";
    public static final String DEV_URL = "http://dev1.i.api.open.vrservice.example";

    private static String baseUrl = PROD_URL;

    public static String getBaseUrl() {
        return baseUrl;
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
