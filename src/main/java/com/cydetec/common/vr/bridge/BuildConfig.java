package com.cydetec.common.vr.bridge;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cydetec.common.vr.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOGGING = false;
    public static final boolean ENABLE_CRASH_REPORT = false;
    public static final boolean ENABLE_WEB_CACHE = false;
    public static final boolean ENABLE_NATIVE_RENDER = true;
    public static final boolean ENABLE_CACHE = true;
    public static final boolean ENABLE_PROXY = true;
    public static final boolean ENABLE_DEBUG_OVERLAY = false;
    public static final boolean ENABLE_TITLE_RENDER = true;
    public static final String VERSION_NAME = "2.0.0.17.1-SNAPSHOT";
    public static final int VERSION_CODE = 2000171;
    public static final String SDK_VERSION_NAME = "1.0.16.1";
    public static final String SDK_BUILD_ID = "100161";
}
