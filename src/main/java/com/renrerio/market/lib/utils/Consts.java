/*
 * Holds app-wide constants: request result codes, a page size, screensaver timing and web service
 * base addresses. Each address joins the shared domain with a service path and "api/". The two
 * message lists are mutable statics shared by all code.
 */
package com.renrerio.market.lib.utils;

import com.renrerio.market.lib.bean.MessageCenterBean;

import java.util.ArrayList;

/**
 * 固定常量
 */

public class Consts {
    /**
     * Not final and null until some caller assigns it; every reader sees the same list instance.
     */
    public static ArrayList<MessageCenterBean> messageList;
    public static ArrayList<MessageCenterBean.TvAdInfo> subMessageList;
    public static final int HTTP_REQUEST_OK = 1000;
    public static final int HTTP_REQUEST_ERROR = 1001;
    public static final int HTTP_REQUEST_CANCEL = 1002;

    public static final int PAGE_SIZE = 20;
    public static final String TEST_SID = "88888800000";


    /**
     * 是否直接跳过内存缓存，default：true ，无内存缓存
     */
    public static final boolean SKIP_MEMORY_CACHE = true;
    /**
     * 延迟启动屏保
     */
    public static final int SHOW_SCREEN_SAVER = 2001;
    /**
     * 5 * 1000 = 5000, fixed at build time, unlike the stored delay in Configurations.
     */
    public static final int SCREEN_SAVER_DELAY_TIME = 5 * 1000;

    public static final String DOMAIN = "https://www.market.example/";

    private static final String DOMAIN_BASE = "cloud-service-base/";

    private static final String DOMAIN_USER = "cloud-service-user/";

    private static final String DOMAIN_GOOD = "cloud-service-goods/";

    private static final String DOMAIN_ORDER = "cloud-service-order/";

    /**
     * Uses the literal "v2/user/api/" path, not DOMAIN_USER, which S_DOMAIN_NAME uses.
     */
    public static final String DOMAIN_NAME = DOMAIN + "v2/user/api/";

    public static final String GOOD_DOMAIN_NAME = DOMAIN + DOMAIN_GOOD + "api/";

    public static final String ORDER_DOMAIN_NAME = DOMAIN + DOMAIN_ORDER + "api/";

    public static final String IMAGE_DOMAIN_NAME = "";

    public static final String S_DOMAIN_NAME = DOMAIN + DOMAIN_USER + "api/";

    public static final String YLH_BASE = DOMAIN + DOMAIN_BASE + "api/";

}
