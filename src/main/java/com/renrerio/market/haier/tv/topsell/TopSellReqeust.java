/*
 * Sends the store requests through a new CommonHttpRequest each time, naming the bean class the
 * reply is parsed into: VideoPlayBean for video pages, CompanyBean for company info and
 * RoleAndFlagBean for roles.
 */
package com.renrerio.market.haier.tv.topsell;

import android.content.Context;

import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;

/**
 * 店铺信息与视频墙的请求
 */
public class TopSellReqeust {

    /**
     * Fixed request codes, distinct from each other, let a callback shared by both requests tell
     * the replies apart.
     */
    public static final int GET_COMPANY_INFO_CODE = 0x3eb;

    public static final int GET_FLAG_AND_ROLE_CODE = 0x3ec;

    /**
     * 店铺视频列表（店铺推荐 / 我的视频）
     */
    public static void getVideoList(Context context, HttpRequestCallBack callBack, int requestCode, String url,
                                    String memberId, int pageSize, int pageNum, String tag) {
        // Unlike the other two calls, the request code and a tag come from the caller, so two
        // video lists can share one callback; paging numbers are sent as text.
        new CommonHttpRequest().getData(context, callBack, requestCode, url, VideoPlayBean.class, tag,
                new JSHParam("memberId", memberId),
                new JSHParam("pageSize", pageSize + ""),
                new JSHParam("pageNum", pageNum + ""));
    }

    /**
     * 非站点终端的公司信息（店铺名称、名片）
     */
    public static void getCompanyInfo(Context context, String url, String memberId, HttpRequestCallBack callBack) {
        new CommonHttpRequest().getData(context, callBack, GET_COMPANY_INFO_CODE, url, CompanyBean.class,
                new JSHParam("memberId", memberId));
    }

    /**
     * 用户的会员标识和角色
     */
    public static void getFlagAndRole(Context context, String url, String userId, HttpRequestCallBack callBack) {
        new CommonHttpRequest().getData(context, callBack, GET_FLAG_AND_ROLE_CODE, url, RoleAndFlagBean.class,
                new JSHParam("userId", userId));
    }
}
