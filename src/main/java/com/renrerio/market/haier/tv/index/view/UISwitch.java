/*
 * Routes taps on home-screen items to other screens by building explicit Intents and starting them
 * from the given context. Ad entries go through a private dispatcher that picks the target by link
 * type; it starts nothing for an unknown type or a missing A or C payload. Tool entries are
 * matched by substrings of the tool name. The remaining methods map one item type to one screen
 * with fixed extra keys. Several methods parse string ids with Integer.parseInt, so non-numeric
 * ids throw NumberFormatException.
 */
package com.renrerio.market.haier.tv.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ChannelDetailActivity;
import com.renrerio.market.haier.tv.activity.CuffingMainActivity;
import com.renrerio.market.haier.tv.activity.CustomPadMainActivity;
import com.renrerio.market.haier.tv.activity.DownloadManageActivity;
import com.renrerio.market.haier.tv.activity.NewSceneryAddActivity;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.activity.NewsListActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.RealSeeListActivity;
import com.renrerio.market.haier.tv.activity.SceneryCategoryActivity;
import com.renrerio.market.haier.tv.activity.SceneryPhotoWallActivity;
import com.renrerio.market.haier.tv.activity.SearchActivity;
import com.renrerio.market.haier.tv.activity.SearchForPadActivity;
import com.renrerio.market.haier.tv.activity.syn.SynProductDetailActivity;
import com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionDetailsActivity;
import com.renrerio.market.haier.tv.topsell.VideoPlayActivity;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.SceneryClassbean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的页面跳转
 */
public class UISwitch {

    /**
     * 开屏广告详情
     *
     * @param isScreenAd 是否来自开屏广告
     */
    public static void toAdInfo(Context context, ScreenAdBean bean, boolean isScreenAd) {
        // The ad's info id is passed in both the product id and the info id positions, and
        // isScreenAd is not read.
        toAd(context, bean.getLinkType(), bean.getInfoId(), bean.getInfoId(), bean.getInfoTitle(),
                bean.getAdImageUrl(), bean.getAdContent(), bean.getOutLinkUrl());
    }

    /**
     * 精选轮播图广告
     */
    public static void toFeatureBanner(Context context, ShopAdPagerEntity.ListBean bean) {
        toFeatureAd(context, bean);
    }

    /**
     * 精选广告位
     */
    public static void toFeatureAd(Context context, ShopAdPagerEntity.ListBean bean) {
        // Banner items and ad-slot items share this path; itemId is used as the product id and
        // infoId as the info id.
        toAd(context, bean.linkType, bean.itemId, bean.infoId, bean.title, bean.adImageUrl, bean.content, bean.outLinkUrl);
    }

    /**
     * 广告按链接类型跳转：P 商品详情，L 资讯详情，A 图文内容，C 外链
     */
    private static void toAd(Context context, String linkType, int productId, int infoId, String title,
                             String poster, String content, String outLinkUrl) {
        // The comparison ignores case and is written constant-first, so a null linkType matches no
        // branch and nothing starts.
        if ("P".equalsIgnoreCase(linkType)) {
            Intent intent = new Intent(context, ProductDetailNewActivity.class);
            // The product id travels as an int extra; the channel name is the fixed label for ads
            // and the platform is an empty string.
            intent.putExtra("PRODUCT_ID", productId);
            intent.putExtra("PRODUCT_NAME", title);
            intent.putExtra("CHANNEL_NAME", "广告");
            intent.putExtra("POSTER", poster);
            intent.putExtra("PLATFORM", "");
            context.startActivity(intent);
        } else if ("L".equalsIgnoreCase(linkType)) {
            // The int info id is turned into a string and parsed back to an int by toVideoView, so
            // this route never fails to parse.
            toVideoView(context, String.valueOf(infoId));
        } else if ("A".equalsIgnoreCase(linkType)) {
            // An empty or null content string leaves the tap with no effect.
            if (!TextUtils.isEmpty(content)) {
                Intent intent = new Intent(context, CommonLandscapeWebViewActivity.class);
                intent.putExtra("content", content);
                context.startActivity(intent);
            }
        } else if ("C".equalsIgnoreCase(linkType)) {
            // The C route opens the external link in WebActivity under the extra key URL.
            if (!TextUtils.isEmpty(outLinkUrl)) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("URL", outLinkUrl);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 精选常用工具，按工具名称打开对应页面
     */
    public static void toCommTool(Context context, TerminalStyleEntity.TvCommonToolsDtosBean bean) {
        // A null tool name is treated as empty, so it matches no branch instead of throwing.
        String name = bean.toolName == null ? "" : bean.toolName;
        Intent intent = null;
        // The short-video test must come first because its name also contains the video text. For
        // example, a short-video tool goes to ShortVideoListActivity, while a big-screen video
        // tool goes to VideoPlayActivity.
        if (name.contains("短视频")) {
            intent = new Intent(context, ShortVideoListActivity.class);
        } else if (name.contains("视频") || name.contains("大屏")) {
            intent = new Intent(context, VideoPlayActivity.class);
        } else if (name.contains("资讯")) {
            intent = new Intent(context, NewsListActivity.class);
        } else if (name.contains("实景")) {
            intent = new Intent(context, SceneryCategoryActivity.class);
        }
        // Names that match none of the four keywords start nothing.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 产品分类 → 渠道商品列表
     */
    public static void toChannelInfo(Context context, ChannelInfo channel) {
        // The extras follow the keys ChannelDetailActivity reads: type, banner image, channel id,
        // ad poster and channel name.
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("TYPE", channel.getType());
        intent.putExtra("URL", channel.getBannerImgPath());
        intent.putExtra("CHANNEL_ID", channel.getChannelId());
        intent.putExtra("AD_POSTER", channel.getAdImagePath());
        intent.putExtra("CHANNEL_NAME", channel.getChannelName());
        context.startActivity(intent);
    }

    /**
     * 品牌之窗资讯 → 资讯详情
     */
    public static void toBrandInfo(Context context, InformationInfo info) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Both the numeric id and the info object are passed under the keys id and INFO.
        intent.putExtra("id", info.getId());
        intent.putExtra("INFO", info);
        context.startActivity(intent);
    }

    /**
     * 品牌之窗头部视频：视频链接直接播放，否则按点播视频 id 播放
     */
    public static void toBrandInfo2(Context context, String video, String title, int sourceType) {
        Intent intent = new Intent(context, AliVideoPlayActivity.class);
        // Any value starting with http, including https, is played as a direct URL; anything else,
        // null included, is sent as the video id. title and sourceType are not read.
        if (video != null && video.startsWith("http")) {
            intent.putExtra(AliVideoPlayActivity.VIDEO_URL, video);
        } else {
            intent.putExtra(AliVideoPlayActivity.VIDEO_ID, video);
        }
        context.startActivity(intent);
    }

    /**
     * 资讯详情
     */
    public static void toVideoView(Context context, String infoId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // infoId must be a decimal integer string; "12" becomes 12, and "" or "abc" throws before
        // any screen starts.
        intent.putExtra("id", Integer.parseInt(infoId));
        context.startActivity(intent);
    }

    /**
     * 搜索：TV 与 pad 各自的搜索页
     */
    public static void toSearch(Context context) {
        // The TV or pad search screen is chosen by the isTVMode boolean resource.
        if (context.getResources().getBoolean(R.bool.isTVMode)) {
            context.startActivity(new Intent(context, SearchActivity.class));
        } else {
            context.startActivity(new Intent(context, SearchForPadActivity.class));
        }
    }

    /**
     * 离线下载管理
     */
    public static void toDownActivity(Context context) {
        context.startActivity(new Intent(context, DownloadManageActivity.class));
    }

    /**
     * 实景
     */
    public static void toRealActivity(Context context) {
        context.startActivity(new Intent(context, SceneryCategoryActivity.class));
    }

    /**
     * 实景分类 → 该分类的实景列表
     */
    public static void toRealDetail(Context context, SceneryClassbean bean) {
        Intent intent = new Intent(context, RealSeeListActivity.class);
        intent.putExtra("TYPE_ID", bean.getId());
        context.startActivity(intent);
    }

    /**
     * 实景展示（照片墙）
     */
    public static void toRealSeeViewActivity(Context context) {
        context.startActivity(new Intent(context, SceneryPhotoWallActivity.class));
    }

    /**
     * 为商品上传实景
     */
    public static void toLiveActionEdit(Context context, String productId) {
        Intent intent = new Intent(context, NewSceneryAddActivity.class);
        intent.putExtra("intentType", 0);
        // productId is parsed to an int and passed as itemID; intentType 0 is passed as given.
        intent.putExtra("itemID", Integer.parseInt(productId));
        context.startActivity(intent);
    }

    /**
     * 智慧家庭分类 → 成套方案
     */
    public static void toIntelligenFamilyDetail(Context context, CuffingCateBean bean) {
        Intent intent = new Intent(context, CuffingMainActivity.class);
        intent.putExtra("cateID", bean.getId());
        context.startActivity(intent);
    }

    /**
     * 成套定制（pad）
     */
    public static void toPadActivity(Activity activity) {
        // This one takes an Activity, so the new screen starts in the caller's own task.
        activity.startActivity(new Intent(activity, CustomPadMainActivity.class));
    }

    /**
     * 三翼鸟商品详情
     */
    public static void toSceneProductDetailActivity(Context context, String sku, String price, String productId,
                                                    String storeId, String mdCode) {
        Intent intent = new Intent(context, SynProductDetailActivity.class);
        intent.putExtra("SKU", sku);
        intent.putExtra("PRICE", price);
        intent.putExtra("PRODUCT_ID", productId);
        intent.putExtra("STORE_ID", storeId);
        intent.putExtra("MD_CODE", mdCode);
        context.startActivity(intent);
    }

    /**
     * 场景体验分类 → 颐选
     */
    public static void toYxScene(Context context, String typeCode) {
        Intent intent = new Intent(context, YxSelectionActivity.class);
        intent.putExtra("typeCode", typeCode);
        context.startActivity(intent);
    }

    /**
     * 颐选详情
     */
    public static void toYxDetails(Context context, int position, List<YxSelectionInfoBean> dataList) {
        Intent intent = new Intent(context, YxSelectionDetailsActivity.class);
        intent.putExtra("position", position);
        // The list is copied into a new ArrayList, so a null list arrives as an empty list and
        // later changes to the caller's list do not affect the extra.
        intent.putExtra("dataList", dataList == null ? new ArrayList<YxSelectionInfoBean>() : new ArrayList<>(dataList));
        context.startActivity(intent);
    }
}
