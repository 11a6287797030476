/*
 * Integer request codes passed with each API call. The values are distinct and run from 100000 to
 * 100010, except CODE_POST_SHOP_AD_PAGER2, which sits at 100100.
 */
package com.renrerio.market.haier.tv.index.model.data;

public interface Codes {

    int CODE = 100000;

    int CODE_POST_SHOP_AD_PAGER = 100001;//商家广告

    int CODE_POST_SHOP_AD_PAGER2 = 100100;//商家广告

    int CODE_POST_TERMINAL_STYLE = 100002;

    int CODE_CHANNEL_LIST = 100003;

    int CODE_CATEGORY_NEWS_LIST = 100004;

    int CODE_GET_SCENERY_F_CLASS = 100005;

    int CODE_GET_INTELLIGEN_CLASSIFY = 100006;

    int CODE_GET_TV_TERM_INFO = 100007;

    int CODE_GET_LIST_SCENE_EXPERIENCE_TYPE = 100008;// 获取场景体验电视分类

    int CODE_GET_SCENE_EXPERIENCE_DETAIL_TV = 100009;// 获取场景体验电视分类详情


    int CODE_GET_YD_PRIVACY_AGREEMENT_VERSION = 100010;


}
