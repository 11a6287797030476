/*
 * Holds the stats SDK constants and a lazily created singleton whose platform setting picks a
 * matching pair of spf and cf codes. It starts with the phone app pair, and each setter returns
 * the instance so calls can be chained.
 */
package com.lecloud.sdk.api.stats.utils;

import android.content.Context;

/**
 * SDK配置类
 * 
 */
public class LeCloudStatsConfig {

    public final static String SPF_APP = "0";

    public final static String SPF_TV = "1";

    public final static String SPF_PAD = "2";

    public final static String CF_APP = "android-app";

    public final static String CF_TV = "android-tv";

    public final static String CF_PAD = "android-pad";

    public final static String VERSION_NAME = "4.6";

    public final static String VERSION_CODE = "60";

    public final static boolean DEBUG = false;

    public final static boolean DEBUG_PLAY_STATS = false; // 打印播放统计日志开关

    private static Context context;

    private static LeCloudStatsConfig instance;

    /**
     * The setters always change spf and cf together, so both describe the same platform.
     */
    private String spf = SPF_APP;

    private String cf = CF_APP;

    private LeCloudStatsConfig() {

    }

    public static Context getContext() {
        return context;
    }

    /**
     * Synchronized so that two concurrent first calls cannot create two instances.
     */
    public static synchronized LeCloudStatsConfig getInstance() {
        if (null == instance) {
            instance = new LeCloudStatsConfig();
        }
        return instance;
    }

    public String getCf() {
        return cf;
    }

    /**
     * 配置接口为手机接口
     * @return
     */
    public LeCloudStatsConfig setIsApp() {
        spf = SPF_APP;
        cf = CF_APP;
        return this;
    }

    /**
     * 配置接口为PAD接口
     * @return
     */
    public LeCloudStatsConfig setIsPad() {
        spf = SPF_PAD;
        cf = CF_PAD;
        return this;
    }

    /**
     * 配置接口为TV接口
     * @return
     */
    public LeCloudStatsConfig setIsTv() {
        spf = SPF_TV;
        cf = CF_TV;
        return this;
    }
}
