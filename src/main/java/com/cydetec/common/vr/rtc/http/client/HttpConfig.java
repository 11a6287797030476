/*
 * Holds process-wide HTTP settings in static fields, with defaults of tag "http", logging on and
 * debug on. The setters are synchronized and return the single holder-created instance so calls
 * can be chained. The getters read the fields directly.
 */
package com.cydetec.common.vr.rtc.http.client;

public class HttpConfig {
    /**
     * The holder class is loaded, and the instance created, only on the first setter call.
     */
    private static class InstanceHolder {
        private static HttpConfig instance = new HttpConfig();
    }

    private static class Settings2 {
        private static String tag = "http";
        private static boolean logEnabled = true;
        private static boolean debugEnabled = true;
    }

    public static boolean isLogEnabled() {
        return Settings2.logEnabled;
    }

    public static String getTag() {
        return Settings2.tag;
    }

    /**
     * Debug模式是否开启
     */
    public static boolean isDebugEnabled() {
        return Settings2.debugEnabled;
    }

    /**
     * 设置日志TAG
     */
    public static synchronized HttpConfig setTag(String tag) {
        // The tag goes through Utils.checkNotNull before it replaces the current value.
        Utils.checkNotNull(tag, "tag == null");
        Settings2.tag = tag;
        return InstanceHolder.instance;
    }

    /**
     * 设置Log是否开启
     */
    public static synchronized HttpConfig setLogEnabled(boolean enable) {
        Settings2.logEnabled = enable;
        return InstanceHolder.instance;
    }

    /**
     * 设置Debug是否开启
     */
    public static synchronized HttpConfig setDebugEnabled(boolean enable) {
        Settings2.debugEnabled = enable;
        return InstanceHolder.instance;
    }

    private HttpConfig() {

    }
}
