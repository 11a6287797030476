/*
 * Static entry points that each fire one HTTP request through a new CommonHttpRequest, passing a
 * request code from Codes, an endpoint, the entity class for the response and named parameters.
 * Results go to the caller's HttpRequestCallBack, and each request carries its own code. The shop
 * ad and terminal info requests read the member id and serial number from Configurations for the
 * given context. The terminal info and privacy requests add a fresh random requestId. Only the
 * privacy request is sent with postData; the rest use getData.
 */
package com.renrerio.market.haier.tv.index.model.data;

import android.content.Context;

import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.model.entity.TvTerminalInfoEntity;
import com.renrerio.market.haier.tv.index.model.entity.YdPrivacyAgreementVersionEntity;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;
import com.renrerio.market.lib.utils.Configurations;

import java.util.UUID;

public class API {

    public static final String TAG = "API";

    /**
     * Requests page 1 with rows set to 200, filtered to adStatus active, so at most that many
     * entries are asked for in one call.
     */
    public static void getShopAdPager(Context context, HttpRequestCallBack callBack) {
        getData(context, callBack, Codes.CODE_POST_SHOP_AD_PAGER, "https://www.shop-cloud.example/ylh-cloud-service-user/api/page/terminal/tv-ad-management/search-report-ad-page",
                ShopAdPagerEntity.class, new JSHParam("memberId", Configurations.getMemberId(context)), new JSHParam("adStatus", "active"),
                new JSHParam("authcode", Configurations.getSerialNumber(context)), new JSHParam("page", "1"), new JSHParam("rows", "200"));
    }

    /**
     * Same page and row values as getShopAdPager, but it calls the platform ad endpoint, sends no
     * adStatus filter and uses its own code, CODE_POST_SHOP_AD_PAGER2.
     */
    public static void getShopAdPagerPlat(Context context, HttpRequestCallBack callBack) {
        getData(context, callBack, Codes.CODE_POST_SHOP_AD_PAGER2, "https://www.shop-cloud.example/ylh-cloud-service-user/api/page/terminal/tv-ad-management/search-report-plat-ad-page",
                ShopAdPagerEntity.class, new JSHParam("memberId", Configurations.getMemberId(context)),
                new JSHParam("authcode", Configurations.getSerialNumber(context)), new JSHParam("page", "1"), new JSHParam("rows", "200"));
    }

    /**
     * Builds a new random UUID on every call, so no two requests that carry it share an id.
     */
    private static JSHParam getRequestId() {
        String requestId = UUID.randomUUID().toString();
        return new JSHParam("requestId", requestId);
    }

    /**
     * Each helper creates a new CommonHttpRequest per call, so no request object is shared between
     * calls.
     */
    private static void postData(Context context, HttpRequestCallBack callBack, int code, String url, Class clazz, JSHParam... params) {
        new CommonHttpRequest().postJData(context, callBack, code, url, clazz, params);
    }

    private static void getData(Context context, HttpRequestCallBack callBack, int code, String url, Class clazz, JSHParam... params) {
        new CommonHttpRequest().getData(context, callBack, code, url, clazz, params);
    }

    /**
     * Overload that passes canshu as an extra argument ahead of the named parameters.
     */
    private static void getData(Context context, HttpRequestCallBack callBack, int code, String url, Class clazz, String canshu, JSHParam... params) {
        new CommonHttpRequest().getData(context, callBack, code, url, clazz, canshu, params);
    }

    /**
     * Sends the caller's source as the only named parameter, with canshu passed through the
     * overload.
     */
    public static void getTerminalStyle(Context context, HttpRequestCallBack callBack, String source, String canshu) {
        getData(context, callBack, Codes.CODE_POST_TERMINAL_STYLE, "https://www.shop-cloud.example/ylh-cloud-service-user/api/page/terminal/style-management/search-tv-terminal-style-detail",
                TerminalStyleEntity.class, canshu, new JSHParam("source", source));
    }

    /**
     * 获取终端信息
     *
     * @param context
     * @param callBack
     */
    public static void getTvTerminalInfo(Context context, HttpRequestCallBack callBack, String canshu) {
        // platform is fixed at 1, and the key here is spelled authCode, while both shop ad
        // requests send authcode.
        getData(context, callBack, Codes.CODE_GET_TV_TERM_INFO, "https://www.shop-cloud.example/ylh-cloud-service-user/api/page/terminal/ecm-information-management/search-tv-terminal-information",
                TvTerminalInfoEntity.class, canshu, new JSHParam("platform", "1"), new JSHParam("memberId", Configurations.getMemberId(context)),
                new JSHParam("authCode", Configurations.getSerialNumber(context)), getRequestId());
    }

    /**
     * 获取最新隐私政策
     *
     * @param context
     * @param callBack
     */
    public static void getYdPrivacyAgreementVersion(Context context, HttpRequestCallBack callBack) {
        // types goes out as a one-element string array rather than a plain string, together with a
        // random requestId.
        postData(context, callBack, Codes.CODE_GET_YD_PRIVACY_AGREEMENT_VERSION, "https://www.shop-cloud.example/ylh-cloud-service-user/api/page/common/search-user-data-dict-by-types",
                YdPrivacyAgreementVersionEntity.class, new JSHParam("types", new String[]{"yd-privacy-agreement-version"}), getRequestId());
    }

}
