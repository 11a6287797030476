/*
 * Builds requests to the market backend, one static method per call. Each method picks a fixed
 * absolute URL and the response class to hand on. It gathers its values as JSHParam pairs or as a
 * Gson-serialized body, then passes everything to a new CommonHttpRequest along with the caller's
 * HttpRequestCallBack and request code. Device and account identity (serial or temporary serial,
 * member id, terminal id, site and brand ids, site code) is read from Configurations at call time
 * instead of being passed in. The class keeps no fields, so calls share no state here. Two flows
 * are chained: setOnlineTime sends its set request and then calls reportTime, and upLoadVideo
 * fetches an upload target first and calls uploadVideoFile only from that reply's handler.
 */
package com.renrerio.market.lib.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CaseDetail;
import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.CityBean;
import com.renrerio.market.lib.bean.ClassifyPictureBean;
import com.renrerio.market.lib.bean.CloudShopUploadVideoBean;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.bean.CuffingGoodsToSceneryBean;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;
import com.renrerio.market.lib.bean.GetGoodsIdentifyInfoResult;
import com.renrerio.market.lib.bean.GetMemberDistSettingAndItemResult;
import com.renrerio.market.lib.bean.GetSharePlaybillResponse;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.HouseTypeBean;
import com.renrerio.market.lib.bean.ImageBean;
import com.renrerio.market.lib.bean.IndustryBean;
import com.renrerio.market.lib.bean.IndustryScenerResultBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.IntroduceInfo;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.bean.MessageDetailBean;
import com.renrerio.market.lib.bean.MySceneryResultBean;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.bean.NullBean;
import com.renrerio.market.lib.bean.OnlineTimeBean;
import com.renrerio.market.lib.bean.PackageDetailBean;
import com.renrerio.market.lib.bean.PackageGoodsDetail;
import com.renrerio.market.lib.bean.PadModelBean;
import com.renrerio.market.lib.bean.PageBean;
import com.renrerio.market.lib.bean.PhotoTypeBean;
import com.renrerio.market.lib.bean.PostForMainPushjson;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.ProductGoodsStyleBean;
import com.renrerio.market.lib.bean.ProductMsgBean;
import com.renrerio.market.lib.bean.ProductPropertyBean;
import com.renrerio.market.lib.bean.RealPicListUploadBean;
import com.renrerio.market.lib.bean.RealSeeListBean;
import com.renrerio.market.lib.bean.SceneryCateDetailBean;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;
import com.renrerio.market.lib.bean.SceneryClassResultBean;
import com.renrerio.market.lib.bean.SceneryDetailBean;
import com.renrerio.market.lib.bean.SceneryPhotoDateAllBean;
import com.renrerio.market.lib.bean.SceneryPhotoWallDto;
import com.renrerio.market.lib.bean.SceneryResultBean;
import com.renrerio.market.lib.bean.ScenerySearchGoodsResultBean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.bean.ScreenSaverBean;
import com.renrerio.market.lib.bean.SearchResult;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.bean.UserMsgBean;
import com.renrerio.market.lib.bean.casarte.CasarteLiveDetailResponse;
import com.renrerio.market.lib.bean.casarte.CasarteLiveListReq;
import com.renrerio.market.lib.bean.casarte.CasarteLiveListResponse;
import com.renrerio.market.lib.bean.casarte.CasarteTagResponse;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.bean.pad.ImpressionValueListBean;
import com.renrerio.market.lib.bean.pad.MemberSettingInfo;
import com.renrerio.market.lib.bean.pad.ProductInfo;
import com.renrerio.market.lib.bean.pad.ProgrammeBean;
import com.renrerio.market.lib.bean.pad.RoomBean;
import com.renrerio.market.lib.bean.pad.ShoppingBean;
import com.renrerio.market.lib.bean.pad.SingleRightsBean;
import com.renrerio.market.lib.bean.pad.SuiteDetailsBean;
import com.renrerio.market.lib.bean.pad.UserInfoInput;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.bean.pad.bean.BrandBean;
import com.renrerio.market.lib.bean.pad.bean.CheckVipPhoneBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityListBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailPlcturesBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityListBean;
import com.renrerio.market.lib.bean.pad.bean.GoodsListBean;
import com.renrerio.market.lib.bean.pad.bean.GroupsBean;
import com.renrerio.market.lib.bean.pad.bean.HomeMatchListBean;
import com.renrerio.market.lib.bean.pad.bean.HouseTypesBean;
import com.renrerio.market.lib.bean.pad.bean.ItemFeatureVideoListBean;
import com.renrerio.market.lib.bean.pad.bean.MicroMallShareLinkReq;
import com.renrerio.market.lib.bean.pad.bean.ServicePeoplesBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.WishCreatBean;
import com.renrerio.market.lib.bean.pad.bean.WishDetailBean;
import com.renrerio.market.lib.bean.pad.bean.WishListBean;
import com.renrerio.market.lib.bean.pad.bean.WishOrderListBean;
import com.renrerio.market.lib.bean.pad.body.CheckVipPhoneBody;
import com.renrerio.market.lib.bean.pad.body.CollectCustomerInfoBody;
import com.renrerio.market.lib.bean.pad.body.CommoditBody;
import com.renrerio.market.lib.bean.pad.body.CommoditGroupDetailBody;
import com.renrerio.market.lib.bean.pad.body.CommunityBody;
import com.renrerio.market.lib.bean.pad.body.CommunityDetailBody;
import com.renrerio.market.lib.bean.pad.body.ContrastCommoditBody;
import com.renrerio.market.lib.bean.pad.body.CreateWishBody;
import com.renrerio.market.lib.bean.pad.body.EditWishBody;
import com.renrerio.market.lib.bean.pad.body.GoodsListBody;
import com.renrerio.market.lib.bean.pad.body.InputWishBody;
import com.renrerio.market.lib.bean.pad.body.RecordContrastBody;
import com.renrerio.market.lib.bean.pad.body.RoundCommunityListBody;
import com.renrerio.market.lib.bean.pad.body.ToContrastPictureBody;
import com.renrerio.market.lib.bean.pad.body.WishListSearchBody;
import com.renrerio.market.lib.bean.site.GetSiteBean;
import com.renrerio.market.lib.bean.site.ListSiteInfoBean;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.bean.syn.SynPlatformAdResp;
import com.renrerio.market.lib.bean.syn.SynSceneBean;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;
import com.renrerio.market.lib.bean.syn.SynSceneListRequestIn;
import com.renrerio.market.lib.bean.syn.SynSceneListRequestParams;
import com.renrerio.market.lib.bean.syn.SynSceneTagBean;
import com.renrerio.market.lib.bean.syn.SynSectionBean;
import com.renrerio.market.lib.bean.video.SearchShortVideoResponse;
import com.renrerio.market.lib.bean.video.SearchVideoListReq;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.bean.video.VideoBrowseHistoryReq;
import com.renrerio.market.lib.bean.video.VideoShareHistoryReq;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Every method creates its own CommonHttpRequest and nothing is cached between calls, so the
 * methods can be called in any order. The caller's request code (named code, requestCode or
 * similar) is forwarded unchanged with the callback, except in upLoadVideo's first step.
 */
public class JSHRequests {

    /**
     * 授权码获取在线时间
     */
    public static void getOnlineTime(Context context, HttpRequestCallBack callBack, int requestCode,
                                     String requestId, String TAG) {
        // Only the request id is sent, with no serial number, unlike setOnlineTime and reportTime.
        // TAG sits right after the response class, the position the tagged getData overload takes
        // a String in. Untagged calls put JSHParam values there directly.
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p2 = new JSHParam("requestId", requestId);
        String url = "https://www.market-api.example/v2/user/api/config/get-serial-online-time";
        Class classz = OnlineTimeBean.class;
        h.getData(context, callBack, requestCode, url, classz, TAG,p2);
    }

    /**
     * 授权码保存在线时间
     */
    public static void setOnlineTime(Context context, HttpRequestCallBack callBack, int requestCode,
                                     long serviceTime, String requestId) {
        // Returns before building anything when no serial number is stored, so neither the set
        // request nor the report is issued. TextUtils.isEmpty treats null and zero-length text
        // alike, so both end the method here.
        String number = Configurations.getSerialNumber(context);
        if (TextUtils.isEmpty(number))
            return;
        // Concatenation turns the long into its decimal text, so a serviceTime of 3600000 is sent
        // as 3600000 in the serviceTime field.
        String str1 = serviceTime + "";
        JSHParam p1 = new JSHParam("serviceTime", str1);
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/config/set-serial-online-time";
        Class classz = OnlineTimeBean.class;
        JSHParam p2 = new JSHParam("requestId", requestId);
        // The set request is handed off before reportTime is called. Both get the same callback
        // and request code, so a caller that must tell the two replies apart cannot do it by code
        // alone.
        h.getData(context, callBack, requestCode, url, classz, p1, p2);
        // reportTime checks the serial again and adds it as authCode, a value the set request
        // above does not carry.
        reportTime(context, callBack, requestCode, serviceTime, requestId);
    }

    /**
     * 上报在线时间
     *
     * @param context
     * @param callBack
     */
    public static void reportTime(Context context, HttpRequestCallBack callBack, int requestCode,
                                  long serviceTime, String requestId) {
        // Reads the serial itself instead of taking it from setOnlineTime, so it also works when
        // called directly. With no stored serial it returns without sending anything.
        String number = Configurations.getSerialNumber(context);
        if (TextUtils.isEmpty(number))
            return;
        String str1 = serviceTime + "";
        JSHParam p1 = new JSHParam("serviceTime", str1);
        JSHParam p2 = new JSHParam("authCode", number);
        JSHParam p3 = new JSHParam("requestId", requestId);
        String url = "https://www.market-api.example/cloud-service-user/api/page/cloud-store/management/report-time";
        // Object.class is the response class, as in setProductBrowseTime and the browse-history
        // inserts near the end, so no specific reply type is requested.
        Class classz = Object.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, callBack, requestCode, url, classz, p1, p2, p3);
    }

    /**
     * 获取修改日志
     */
    public static void getIntroduceInfo(Context context, HttpRequestCallBack callBack, int requestCode,
                                        String requestId) {
        // Plain GET carrying only the request id, with IntroduceInfo as the response class.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/config/introduction";
        Class classz = IntroduceInfo.class;
        JSHParam p1 = new JSHParam("requestId", requestId);
        h.getData(context, callBack, requestCode, url, classz, p1);
    }


    /**
     * 获取屏保数据
     *
     * @param context
     * @param httpRequestCallBack
     */
    public static void getScreensaverProducts(Context context, HttpRequestCallBack httpRequestCallBack
            , int code, String requestId) {
        // Like getIntroduceInfo, only the request id goes out. The caller's request code arrives
        // as code and is passed through unchanged.
        String url = "https://www.market-api.example/v2/user/api/product/screensaverProduct";
        Class classz = ScreenSaverBean.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("requestId", requestId);
        h.getData(context, httpRequestCallBack, code, url, classz, p1);
    }

    /**
     * 获取专题
     *
     * @param context
     * @param httpRequestCallBack
     */
    public static void getChannelList(Context context, HttpRequestCallBack httpRequestCallBack, int code, String requestId, String siteId) {
        // siteId is forwarded as given, with no null or empty check. getHotChannels and
        // getChannelDetailList also use ChannelInfo as their response class.
        String url = "https://www.market-api.example/v2/user/api/product/channel-list";
        Class classz = ChannelInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p = new JSHParam("siteId", siteId);
        JSHParam p1 = new JSHParam("requestId", requestId);
        h.getData(context, httpRequestCallBack, code, url, classz, p1, p);
    }

    /**
     * 获取活动专题详情
     */
    public static void getPromotionDetail(Context context, HttpRequestCallBack callBack, int code, int id, String requestId) {
        // Promotion details are requested with ChannelDetail as the response class, the same one
        // getChannelDetail and getBrandChannelDetail use.
        String url = "https://www.market-api.example/v2/user/api/product/promotion";
        Class classz = ChannelDetail.class;
        CommonHttpRequest h = new CommonHttpRequest();
        // The int id is sent as its decimal text, so an id of 17 goes out as 17.
        JSHParam index = new JSHParam("id", id + "");
        // The tag is built by JSHUtils.toJson from a fixed code string, the activity name
        // ChannelDetailActivity and this method's name. getChannelDetail and getBrandChannelDetail
        // build theirs the same way with their own method names, so the three requests carry
        // distinct tags.
        String tag = JSHUtils.toJson("0000965", "ChannelDetailActivity", "getPromotionDetail");
        h.getData(context, callBack, code, url, classz, tag, index, new JSHParam("requestId", requestId));

    }

    /**
     * 获取专题详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param id
     */
    public static void getChannelDetail(Context context, HttpRequestCallBack httpRequestCallBack, int code
            , int id, String requestId, String sortType, String siteId) {
        // Sends id, requestId, sortType and siteId. sortType and siteId are forwarded as given and
        // are not checked for null or empty first.
        String url = "https://www.market-api.example/v2/user/api/product/channel";
        Class classz = ChannelDetail.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p = new JSHParam("id", id + "");
        JSHParam p1 = new JSHParam("siteId", siteId);
        // Same tag pattern as getPromotionDetail but ending in getChannelDetail, so this reply's
        // tag differs from the other two channel-detail calls.
        String tag = JSHUtils.toJson("0000965", "ChannelDetailActivity", "getChannelDetail");
        h.getData(context, httpRequestCallBack, code, url, classz, tag, p, new JSHParam("requestId", requestId)
                , new JSHParam("sortType", sortType), p1);

    }

    /**
     * 获取商品详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param id
     */
    public static void getProductDetail(Context context, HttpRequestCallBack httpRequestCallBack, int code
            , int id, String name, String channelName, String requestId, String platform) {
        // Sends id, name, channelName, requestId and platform, all from the caller.
        // getPadProductDetail calls this same URL with only the id and a fixed platform value.
        String url = "https://www.market-api.example/v2/user/api/product/detail";
        Class classz = ProductDetail.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p = new JSHParam("id", id + "");
        JSHParam p1 = new JSHParam("name", name);
        JSHParam p2 = new JSHParam("channelName", channelName);
        h.getData(context, httpRequestCallBack, code, url, classz, p, p1, p2
                , new JSHParam("requestId", requestId), new JSHParam("platform", platform));
    }

    /**
     * 获取商品详情 新接口
     * @param context
     * @param callBack
     * @param requestCode
     * @param id
     * @param name
     * @param channelName
     * @param platform
     * @param siteId
     * @param tag
     */
    public static void getProductDetailNew(Context context, HttpRequestCallBack callBack, int requestCode
            , int id, String name, String channelName, String platform, String siteId, String tag) {
        // Targets a different endpoint from getProductDetail and names ProductInfo instead of
        // ProductDetail as the response class. It drops requestId and adds siteId and the caller's
        // tag. synGetProductDetail also names ProductInfo but calls its own endpoint.
        String url = "https://www.market-api.example/v2/user/api/product/productinfo";
        Class classz = ProductInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        // String.valueOf(id) yields the same decimal text as the string concatenation used for ids
        // elsewhere in this class.
        JSHParam p = new JSHParam("id", String.valueOf(id));
        JSHParam p1 = new JSHParam("name", name);
        JSHParam p2 = new JSHParam("channelName", channelName);
        JSHParam p3 = new JSHParam("platform", platform);
        JSHParam p4 = new JSHParam("siteId",siteId);
        h.getData(context, callBack, requestCode, url, classz, tag, p, p1, p2, p3, p4);
    }


    /**
     * 获取高拍仪商品详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param id
     */
    public static void getPadProductDetail(Context context, HttpRequestCallBack httpRequestCallBack, int code
            , int id) {
        // Same URL and response class as getProductDetail, but without name, channelName or
        // requestId. platform is pinned to 1 instead of coming from the caller.
        String url = "https://www.market-api.example/v2/user/api/product/detail";
        Class classz = ProductDetail.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p = new JSHParam("id", id + "");
        JSHParam p4 = new JSHParam("platform", "1");
        h.getData(context, httpRequestCallBack, code, url, classz, p, p4);
    }

    /**
     * 获取热卖专题
     *
     * @param context
     * @param httpRequestCallBack
     */
    public static void getHotChannels(Context context, HttpRequestCallBack httpRequestCallBack, int code, String requestId) {
        // Only the request id is sent, with ChannelInfo as the response class, the same one
        // getChannelList and getChannelDetailList name.
        String url = "https://www.market-api.example/v2/user/api/hot/channel-list";
        Class classz = ChannelInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId));
    }

    /**
     * 获取热卖商品
     *
     * @param context
     * @param httpRequestCallBack
     * @param
     */
    public static void getHotProducts(Context context, HttpRequestCallBack httpRequestCallBack, int code, String requestId) {
        // GroupProduct is the response class here, the same one getViewHistory names for its
        // history list.
        String url = "https://www.market-api.example/v2/user/api/hot/product-list";
        Class classz = GroupProduct.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId));
    }

    /**
     * 根据关键字搜索商品
     */
    public static void searchProduct(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                     String keyWord, String requestId, String siteId, String tag) {

        // keyWord is sent as given, whether null, empty or padded. No trimming or length check is
        // applied before the request.
        String url = "https://www.market-api.example/v2/user/api/product/search";
        Class classz = SearchResult.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("keyWord", keyWord);
        JSHParam p3 = new JSHParam("siteId", siteId);
        h.getData(context, httpRequestCallBack, code, url, classz, tag, p1
                , new JSHParam("requestId", requestId), p3);
    }

    /**
     * Posts through postJData with the caller's tag. The values are handed over in the order
     * productCode, productPrice, memberId, storeId, which is not the argument order.
     */
    public static void searchSingleRightList(Context context, HttpRequestCallBack callBack, int requestCode,
                                             String productCode, String productPrice,
                                             String storeId, String userId, String tag) {
        String url = "https://www.market-api.example/cloud-service-order/api/page/purchase/rights/search-single-rights-list";
        Class classz = SingleRightsBean.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("productCode", productCode);
        JSHParam p2 = new JSHParam("productPrice", productPrice);
        JSHParam p3 = new JSHParam("storeId", storeId);
        // The userId argument is sent under the key memberId.
        JSHParam p4 = new JSHParam("memberId", userId);
        h.postJData(context, callBack, requestCode, url, classz, tag, p1, p2, p4, p3);
    }

    /**
     * 获取套系设置
     * @param context
     * @param callBack
     * @param requestCode
     * @param id
     * @param tag
     */
    public static void getMemberSettingInfo(Context context, HttpRequestCallBack callBack,
                                                 int requestCode, int id, String tag){
        // Posts the sku id as text together with an auth code chosen just below.
        String url = "https://www.market-api.example/cloud-service-user/api/page/memberCompany/memberYlh/get-member-setting-info";
        Class clazz = MemberSettingInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("itemSkuId", String.valueOf(id));
        // Prefers the temporary serial and falls back to the stored serial when the temporary one
        // is null or empty. recordContrast picks its auth code the same way. For example, an empty
        // temporary value and a stored serial S give authCode S, while a temporary value T gives T
        // regardless of S.
        String temp = Configurations.getTempSerialNumber(context);
        if(TextUtils.isEmpty(temp)){
            temp = Configurations.getSerialNumber(context);
        }
        JSHParam p2 = new JSHParam("authCode", temp);
        h.postJData(context,callBack,requestCode,url,clazz,tag,p1,p2);
    }

    /**
     * 获取最近浏览商品
     */
    public static void getViewHistory(Context context, HttpRequestCallBack httpRequestCallBack,
                                      int code, String requestId, String tag) {
        // History request carrying the caller's tag and the request id, with no member or terminal
        // values added.
        String url = "https://www.market-api.example/v2/user/api/product/history";
        Class classz = GroupProduct.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, tag, new JSHParam("requestId", requestId));
    }

    /**
     * 校验授权码
     */
    public static void checkAuthCode(Context context, HttpRequestCallBack httpRequestCallBack,
                                     int code, String requestId, String type, String tag) {
        // Sends requestId, the device model and the caller's type, plus the tag. AuthInfoBean is
        // the response class.
        String url = "https://www.market-api.example/v2/user/api/config/check-auth-code";
        // Build.MODEL is the platform's device model text. When it is null or empty the literal
        // UNKNOWN is sent, so the model field always has a value.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "UNKNOWN";
        }
        Class classz = AuthInfoBean.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("requestId", requestId),
                new JSHParam("model", model),
                new JSHParam("type", type));
    }

    /**
     * 设置商品浏览时长
     */
    public static void setProductBrowseTime(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code, int productId, long time, String requestId, String platform) {
        // productId and time become decimal text. time is a long, so a duration such as 5000000000
        // is sent in full even though it exceeds the int range.
        String url = "https://www.market-api.example/v2/user/api/config/set-product-browse-time";
        Class classz = Object.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("productId", productId + ""),
                new JSHParam("browseTime", time + ""),
                new JSHParam("requestId", requestId),
                new JSHParam("platform", platform));
    }

    /**
     * 获取首页首条数据
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getHomeNewsList(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String requestId) {
        // InformationInfo is the response class here, in getNewsDetail and in both news update
        // calls below.
        String url = "https://www.market-api.example/v2/user/api/news/get-news-list";
        Class classz = InformationInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId));
    }

    /**
     * 获取资讯列表
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getCategoryNewsList(Context context, HttpRequestCallBack httpRequestCallBack,
                                           int code, String requestId, String tag) {
        // Same request shape as getHomeNewsList plus the caller's tag, but aimed at the category
        // list endpoint with NewsInfo as the response class.
        String url = "https://www.market-api.example/v2/user/api/news/get-category-news-list";
        Class classz = NewsInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, tag, new JSHParam("requestId", requestId));
    }

    /**
     * 获取资讯详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param newsId
     * @param requestId
     */
    public static void getNewsDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                     int code, String newsId, String requestId) {
        // newsId is already text and is sent under the key id, next to the request id.
        String url = "https://www.market-api.example/v2/user/api/news/get-news-detail";
        Class classz = InformationInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("id", newsId), new JSHParam("requestId", requestId));
    }

    /**
     * 获取品牌专场详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param id
     */
    public static void getBrandChannelDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                             int code, int id, String requestId, String siteId) {
        // Same tag construction as getPromotionDetail, ending in getBrandChannelDetail. siteId is
        // forwarded as given.
        String url = "https://www.market-api.example/v2/user/api/product/brand-channel";
        Class classz = ChannelDetail.class;
        CommonHttpRequest h = new CommonHttpRequest();
        JSHParam index = new JSHParam("id", id + "");
        String tag = JSHUtils.toJson("0000965", "ChannelDetailActivity", "getBrandChannelDetail");
        h.getData(context, httpRequestCallBack, code, url, classz, tag, index,
                new JSHParam("requestId", requestId), new JSHParam("siteId", siteId));
    }

    /**
     * 批量获取专题信息
     */
    public static void getChannelDetailList(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code, String requestId) {
        // No filters are sent besides the request id. The batch of channel details comes back
        // under the ChannelInfo response class.
        String url = "https://www.market-api.example/v2/user/api/product/channel-detail-list";
        Class classz = ChannelInfo.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId));
    }

    /**
     * 批量更新资讯
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getNewsUpdateList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                         String requestId, ArrayList<Integer> array) {
        // Builds the news id list by hand and posts it through postData together with the request
        // id.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/news/update";
        Class classz = InformationInfo.class;
        // Each id becomes an object with a quoted id key, and the objects are wrapped in one pair
        // of brackets. For example, ids 3 and 5 give [{"id":3},{"id":5}] and an empty list gives
        // []. The list must not be null, since size() is called on it.
        StringBuffer sb = new StringBuffer("[");

        for (int i = 0; i < array.size(); i++) {
            sb.append("{\"id\":").append(array.get(i)).append("}");
            // A comma follows every element except the last, so the array never ends with a
            // trailing comma.
            if (i < array.size() - 1)
                sb.append(",");
        }
        sb.append("]");
        LogUtils.d("==news:" + sb.toString());
        // The array text travels as the value of a single parameter named news, not as a separate
        // JSON body.
        h.postData(context, httpRequestCallBack, code, url, classz
                , new JSHParam("requestId", requestId)
                , new JSHParam("news", sb.toString()));
    }

    /**
     * Uses the same loop as getNewsUpdateList against the update-media endpoint, but writes the id
     * key without quotes. For example, ids 3 and 5 give [{id:3},{id:5}]. The array is not logged
     * here.
     */
    public static void getNewsMediaUpdateList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                              String requestId, ArrayList<Integer> array) {
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/news/update-media";
        Class classz = InformationInfo.class;
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < array.size(); i++) {
            sb.append("{id:").append(array.get(i)).append("}");
            if (i < array.size() - 1)
                sb.append(",");
        }
        sb.append("]");
        h.postData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId), new JSHParam("news", sb.toString()));
    }

    /**
     * 批量更新商品基础字段
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param array
     */
    public static void getProductUpdateList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                            String requestId, ArrayList<ProductDetail> array) {
        // Posts one array text describing every product in the list under the parameter product.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/product/update";
        Class classz = ProductDetail.class;
        // Each product contributes its id and platform. For example, id 12 with platform 1 gives
        // {"id":12,"platform":"1"}, and two products are joined by one comma inside a single pair
        // of brackets. The platform value is always wrapped in quotes, and the list must not be
        // null.
        StringBuffer sb = new StringBuffer("[");
        for (int i = 0; i < array.size(); i++) {
            sb.append("{\"id\":").append(array.get(i).getId()).append(",\"platform\":\"")
                    .append(array.get(i).getPlatform()).append("\"}");
            if (i < array.size() - 1)
                sb.append(",");
        }
        sb.append("]");
        // The assembled array is written to the debug log before sending, as in getNewsUpdateList.
        LogUtils.d("==products:" + sb.toString());
        h.postData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId), new JSHParam("product", sb.toString()));
    }

    /**
     * 更新商品附加字段 部分商品包含视频
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param array
     */
    public static void getProductMediaUpdateList(Context context, HttpRequestCallBack httpRequestCallBack,
                                                 int code, String requestId, ArrayList<ProductDetail> array) {
        // Posts to update-media instead of update; otherwise it takes the same list as
        // getProductUpdateList.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/v2/user/api/product/update-media";
        Class classz = ProductDetail.class;
        StringBuffer sb = new StringBuffer("[");
        // Same shape as getProductUpdateList except that the id and platform keys are unquoted, as
        // in {id:12,platform:"1"}. The platform value itself stays in quotes.
        for (int i = 0; i < array.size(); i++) {
            sb.append("{id:").append(array.get(i).getId()).append(",platform:\"").
                    append(array.get(i).getPlatform()).append("\"}");
            if (i < array.size() - 1)
                sb.append(",");
        }
        sb.append("]");
        h.postData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("requestId", requestId), new JSHParam("product", sb.toString()));
    }

    /**
     * 获取商品案例详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param caseId
     * @param requestId
     */
    public static void getProductCaseDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code, String caseId, String requestId) {
        // Sends the case id and the request id by GET, with CaseDetail as the response class.
        String url = "https://www.market-api.example/v2/user/api/product/case";
        Class classz = CaseDetail.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("caseId", caseId),
                new JSHParam("requestId", requestId));
    }

    /**
     * 获取套系组合
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getPackageGroup(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String requestId) {
        // Boolean is the response class. The member id comes from Configurations instead of from
        // the caller, and platform is fixed to 1, as in getCuffingcateById and getCuffingByCateId.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/check-set-package-by-member-id";
        Class classz = Boolean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam param = new JSHParam("memberId", Configurations.getMemberId(context));
        r.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("platform", "1"), param,
                new JSHParam("requestId", requestId));
    }

    /**
     * 获取套系详情
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getPackageDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                        int code, String packageId, String requestId) {
        // packageId is forwarded as given next to the request id, with PackageDetailBean as the
        // response class.
        String url = "https://www.market-api.example/v2/user/api/package/detail.ajax";
        Class classz = PackageDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("packageId", packageId), new JSHParam("requestId", requestId));
    }

    /**
     * 查询户型
     */
    public static void getHouseType(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId) {
        // Asks the tag endpoint for values with a fixed id of 3. The overload below sends the same
        // request plus the caller's tag, and getUserInPut calls the same URL with an id chosen by
        // the caller.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/tag/list-tag-value-by-id";
        Class classz = HouseTypeBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("id", "3"), new JSHParam("requestId", requestId));
    }

    /**
     * 获取户型
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getHouseType(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String tag) {
        // Identical to the overload above except that the tag is forwarded.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/tag/list-tag-value-by-id";
        Class classz = HouseTypeBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.getData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("id", "3"), new JSHParam("requestId", requestId));
    }

    /**
     *  获取场景分类
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param tag
     */
    public static void getSceneryClass(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String requestId, String tag) {

        // page and rows are fixed at 1 and 20, and there is no argument for asking for another
        // page.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify-management/list-live-action-classify-by-get-type-or-member-id";
        Class classz = SceneryClassResultBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("page", "1");
        JSHParam p2 = new JSHParam("rows", "20");
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        // The terminal id is concatenated with empty text, so it goes out as text whatever type
        // getTerminalId returns, and a null reference becomes the word null.
        JSHParam p4 = new JSHParam("terminalId", Configurations.getTerminalId(context) + "");
        r.getData(context, httpRequestCallBack, code, url, classz,
                tag, p1, p2, p3, new JSHParam("requestId", requestId), p4);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getUserInfo(Context context, HttpRequestCallBack httpRequestCallBack,
                                   int code, String requestId) {
        // Posts only the request id. The overload below adds the caller's tag and is otherwise the
        // same.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-authorization-code-by-sid-and-member-id";
        Class classz = UserMsgBean.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.postData(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId));
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getUserInfo(Context context, HttpRequestCallBack httpRequestCallBack,
                                   int code, String requestId, String tag) {
        // Same URL, response class and single parameter as the untagged getUserInfo, with the tag
        // forwarded.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-authorization-code-by-sid-and-member-id";
        Class classz = UserMsgBean.class;
        CommonHttpRequest h = new CommonHttpRequest();
        h.postData(context, httpRequestCallBack, code, url, classz, tag, new JSHParam("requestId", requestId));
    }

    /**
     * 获取常用城市
     *
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static void getOftenCity(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId) {
        // Uses the search-village endpoint shared with getVillage, getAllVillage and
        // getCommunityList. This one goes through postFormDataJson with type 1, page 1 and a page
        // size of 1000 fixed here.
        String url = "https://www.market-api.example/cloud-service-user/api/page/member/village/search-village";
        Class classz = CityBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p2 = new JSHParam("requestId", requestId);
        JSHParam p3 = new JSHParam("type", "1");
        JSHParam p4 = new JSHParam("pageNum", "1");
        JSHParam p5 = new JSHParam("pageSize", "1000");
        r.postFormDataJson(context, httpRequestCallBack, code, url, classz, p1, p2, p3, p4, p5);
    }

    /**
     *  获取作品
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param page
     * @param type
     * @param tag
     */
    public static  void getMyScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, int page, int type, String tag){
        // Posts eight values: the area code, member id and terminal id from Configurations, the
        // caller's page and type, fixed rows 20 and shieldType 0, and the request id. For example,
        // page 2 with type 1 sends page=2 and type=1 as text.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-real-scene";
        Class classz = MySceneryResultBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        // getAREACODE's result is concatenated into text the same way as the terminal id, so a
        // null becomes the word null.
        JSHParam p1 = new JSHParam("countryCode", Configurations.getAREACODE(context)+"");
        JSHParam p2 = new JSHParam("rows","20");
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p4 = new JSHParam("page",page+"");
        JSHParam p5 = new JSHParam("shieldType","0");
        JSHParam p6 = new JSHParam("type",type+"");
        JSHParam p7 = new JSHParam("requestId", requestId);
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz,tag, p1, p2, p3, p4, p5, p6, p7, p8);

    }

    /**
     * type is already a String and is forwarded as is. Besides member and terminal ids, the stored
     * serial number is sent under sid.
     */
    public static  void getSceneryCateById(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String type, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/list-classify";
        Class classz = SceneryCateDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p6 = new JSHParam("type",type);
        JSHParam p9 = new JSHParam("sid",Configurations.getSerialNumber(context));
        JSHParam p7 = new JSHParam("requestId", requestId);
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz,tag, p6 ,p9, p3, p7, p8);

    }

    /**
     * Pages by category value, posting through postJData without a tag.
     */
    public static  void getSceneryByCate(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String value, int type, int page, int flag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/list-classify-picture";
        Class classz = SceneryResultBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p2 ;
        // type decides which key carries value: 1 sends it as community and any other number sends
        // it as houseType. For example, type 1 with value A sends community=A, while type 2 with
        // value A sends houseType=A.
        if(type == 1){
            p2 = new JSHParam("community",value);
        }else {
            p2 = new JSHParam("houseType",value);
        }
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p4 = new JSHParam("page",page+"");
        // Pages hold 15 rows here, unlike the 20 used by getMyScenery and getSceneryByitemId.
        JSHParam p5 = new JSHParam("rows","15");
        JSHParam p6 = new JSHParam("flag",flag+"");
        JSHParam p7 = new JSHParam("requestId", requestId);
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz, p2, p3, p4, p5, p6, p7, p8);
    }

    /**
     * The scene id is sent under the key realsceneId, spelled as in deleteScenery, while the
     * argument is named realSceneId.
     */
    public static void getSceneryDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, String requestId, String realSceneId, String tag) {

        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-relation-real-scene-obtain-by-realscene-id";
        Class classz = SceneryDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("realsceneId", realSceneId);
        r.getData(context, httpRequestCallBack, code, url, classz,
                tag, p1, new JSHParam("requestId", requestId));
    }

    /**
     * Sends member id, request id and terminal id by GET, with SceneryPhotoDateAllBean as the
     * response class.
     */
    public static  void getSceneryPhotoShow(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/photo-wall/list-photo-wall-by-sid-and-member-id";
        Class classz = SceneryPhotoDateAllBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p7 = new JSHParam("requestId", requestId);
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.getData(context, httpRequestCallBack, code, url, classz, p3, p7, p8);

    }


    /**
     * Calls the shop photo-wall endpoint with the same three values as getSceneryPhotoShow plus
     * terminalType 0, and names SceneryPhotoWallDto as the response class.
     */
    public static  void getSceneryPhotoShowWall(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/shop-photo-wall/list-shop-photo-wall-by-sid-and-member-id";
        Class classz = SceneryPhotoWallDto.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p7 = new JSHParam("requestId", requestId);
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        JSHParam p9 = new JSHParam("terminalType", "0");
        r.getData(context, httpRequestCallBack, code, url, classz, p3, p7, p8, p9);


    }

    /**
     * 图片上传
     */
    public static void loagImg(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                               File file, String tag) {

        // Single-file upload through postImg. upLoadImages sends a list through postFiles to a
        // sibling endpoint, and uploadVideoFile also uses postImg but with a URL obtained at
        // runtime.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/upload-file";
        Class classz = ImageBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postImg(context, httpRequestCallBack, code, url, classz, file,tag);
    }

    /**
     *  批量上传图片
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param file
     * @param tag
     */
    public static void upLoadImages(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                               List<File> file, String tag) {

        // The whole file list is handed to postFiles in one call, with RealPicListUploadBean as
        // the response class. The list must be built by the caller.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/upload-files";
        Class classz = RealPicListUploadBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postFiles(context, httpRequestCallBack, code, url, classz, file, tag);
    }

    /**
     * jdata is JSON text prepared by the caller and sent through postArrayData as is, with nothing
     * here parsing or checking it. editScenery does the same against the edit endpoint, and both
     * name NullBean as the response class.
     */
    public static  void uploadScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                   int code, String jdata, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/insert-real-scene-list-preservation";
        Class classz = NullBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postArrayData(context, httpRequestCallBack, code, url, classz,
                jdata, tag);
    }

    /**
     * Fixed page 1 with up to 2000 rows and an itemStatusTv value of 10. The member id and stored
     * serial come from Configurations, while industryCode and codeOrName come from the caller.
     */
    public static  void getScenerySearch(Context context, HttpRequestCallBack httpRequestCallBack,
                                      int code, String requestId, String industryCode, String codeOrName){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-item-common-scope-retail-pic";
        Class classz = ScenerySearchGoodsResultBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("codeOrName", codeOrName);
        JSHParam p2 = new JSHParam("industryCode", industryCode);
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p4 = new JSHParam("page", "1");
        JSHParam p5 = new JSHParam("rows", "2000");
        JSHParam p6 = new JSHParam("itemStatusTv", "10");
        JSHParam p7 = new JSHParam("sid", Configurations.getSerialNumber(context));
        JSHParam p8 = new JSHParam("requestId", requestId);
        r.postJData(context, httpRequestCallBack, code, url, classz, p1, p2, p3, p4, p5, p6, p7, p8);

    }

    /**
     * isTv becomes the text true or false through String.valueOf. Rows are fixed at 9999 on page
     * 1. getIndustryScenerySearchNew posts the same fields plus industryCode to a different
     * endpoint.
     */
    public static  void getScenerySearchNew(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, String requestId, String codeOrName, boolean isTv){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/search-classify-picture-by-condition";
        Class classz = SceneryCateDetailNewBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("codeOrName", codeOrName);
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p4 = new JSHParam("page", "1");
        JSHParam p5 = new JSHParam("rows", "9999");
        JSHParam p7 = new JSHParam("isTv",String.valueOf(isTv));
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz, p1, p3, p4, p5, p8, p7, new JSHParam("requestId", requestId));

    }

    /**
     * Same body as getScenerySearchNew with industryCode added, using the same
     * SceneryCateDetailNewBean response class.
     */
    public static  void getIndustryScenerySearchNew(Context context, HttpRequestCallBack httpRequestCallBack,
                                             int code, String requestId, String codeOrName, String industryCode, boolean isTv){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/search-classify-picture-by-industry-and-condition";
        Class classz = SceneryCateDetailNewBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("codeOrName", codeOrName);
        JSHParam p3 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p4 = new JSHParam("page", "1");
        JSHParam p5 = new JSHParam("rows", "9999");
        JSHParam p7 = new JSHParam("isTv",String.valueOf(isTv));
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz, p1, p3, p4, p5, p8, p7,
                new JSHParam("industryCode", industryCode), new JSHParam("requestId", requestId));

    }

    /**
     * All four filter strings are forwarded as given, including null or empty ones. Member and
     * terminal ids are added, with page 1 and 9999 rows fixed.
     */
    public static  void getClassifyPicture(Context context, HttpRequestCallBack httpRequestCallBack,
                                                int code, String tag, String communityId, String communitys, String industryCode, String itemModel){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/get-classify-picture-by-condition";
        Class classz = ClassifyPictureBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("communityId", communityId);
        JSHParam p2 = new JSHParam("communitys", communitys);
        JSHParam p3 = new JSHParam("industryCode", industryCode);
        JSHParam p4 = new JSHParam("itemModel", itemModel);
        JSHParam p5 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p6 = new JSHParam("page", "1");
        JSHParam p7 = new JSHParam("rows", "9999");
        JSHParam p8 = new JSHParam("terminalId",Configurations.getTerminalId(context)+"");
        r.postJData(context, httpRequestCallBack, code, url, classz, p1, p2, p3, p4, p5, p6, p7, p8);

    }
    /**
     * Plain GET with the caller's tag and the request id. IndustryBean is the response class.
     */
    public static  void getAllIndustry(Context context, HttpRequestCallBack httpRequestCallBack,
                                             int code, String requestId, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-all-industry";
        Class classz = IndustryBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p2 = new JSHParam("requestId", requestId);
        r.getData(context, httpRequestCallBack, code, url, classz,
                tag,  p2);
    }
    /**
     * positionCode is the only query value. Unlike most scenery requests here, no member or
     * terminal id is added.
     */
    public static  void getPhotoType(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String positionCode, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/photo-type/list-active-photo-type";
        Class classz = PhotoTypeBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p2 = new JSHParam("positionCode", positionCode);
        r.getData(context, httpRequestCallBack, code, url, classz,
                tag,  p2);
    }
    /**
     * Posts caller-built JSON text through postArrayData with a tag, the same way uploadScenery
     * does.
     */
    public static  void editScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                              int code, String jdata, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/update-relation-real-scene-edit";
        Class classz = NullBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postArrayData(context, httpRequestCallBack, code, url, classz,
                jdata, tag);
    }
    /**
     * Posts the industry and item filters with fixed page 1 and 2000 rows, adding member and
     * terminal ids.
     */
    public static  void getIndustryScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                    int code, String requestId, String industryCode, String industryName, String itemId, String itemName, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/list-relation-classify-industry";
        Class classz = IndustryScenerResultBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("industryCode", industryCode);
        JSHParam p2 = new JSHParam("industryName", industryName);
        JSHParam p3 = new JSHParam("itemName", itemName);
        JSHParam p4 = new JSHParam("page", "1");
        JSHParam p5 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p6 = new JSHParam("rows", "2000");
        JSHParam p7 = new JSHParam("terminalId", Configurations.getTerminalId(context)+"");
        // An itemId of exactly 0 leaves the itemId key out, while any other value, including null,
        // is sent. For example, itemId 0 sends eight parameters and itemId 55 sends nine.
        if(!"0".equals(itemId)) {
            r.postJData(context, httpRequestCallBack, code, url, classz, tag,
                    p1, p2, p3, p4, p6, p5, new JSHParam("itemId", itemId), new JSHParam("requestId", requestId), p7);
        }else {
            r.postJData(context, httpRequestCallBack, code, url, classz, tag,
                    p1, p2, p3, p4, p6, p5, new JSHParam("requestId", requestId), p7);
        }
    }
    /**
     * Names the nested IndustryGoodBean class as the response class, not the outer
     * IndustryScenerResultBean used by getIndustryScenery.
     */
    public static  void getUserScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                              int code, String photoTypeId, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/list-relation-classify-position";
        Class classz = IndustryScenerResultBean.IndustryGoodBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p2 = new JSHParam("terminalId", Configurations.getTerminalId(context)+"");
        JSHParam p3 = new JSHParam("photoTypeId", photoTypeId);
        r.postJData(context, httpRequestCallBack, code, url, classz,
                tag,  p1, p2,p3);
    }
    /**
     * Boolean is the response class, and the request goes through postData instead of postJData.
     */
    public static  void deleteScenery(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String requestId, String realSceneId){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/delect-real-scene-by-real-scene-id";
        Class classz = Boolean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("realsceneId", realSceneId);
        JSHParam p2 = new JSHParam("requestId", requestId);
        r.postData(context, httpRequestCallBack, code, url, classz,
                 p1, p2);
    }

    /**
     * Looks up one item for the current member, pairing the caller's itemId with the member id
     * from Configurations.
     */
    public static  void getGoodsMsg(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String requestId, String itemId){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/search-item-by-item-id-and-member-id";
        Class classz = ProductMsgBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("itemId", itemId);
        JSHParam p2 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p3 = new JSHParam("requestId", requestId);
        r.getData(context, httpRequestCallBack, code, url, classz,
                 p1, p2, p3);
    }

    /**
     *  获取套系分类
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param tag
     */
    public static  void getCuffingcateById(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code, String requestId, String tag){
        // Includes the caller's tag and the fixed platform value 1 used by the other set-package
        // calls.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/list-set-classify-by-number-id";
        Class classz = CuffingCateBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("memberId", Configurations.getMemberId(context));
        r.getData(context, httpRequestCallBack, code, url, classz, tag,new JSHParam("platform","1"), p1, new JSHParam("requestId", requestId));

    }


    /**
     *  根据分类获取套系
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param classifyId
     */
    public static  void getCuffingByCateId(Context context, HttpRequestCallBack httpRequestCallBack,
                                           int code, String requestId, String classifyId){
        // Same set-package parameters as getCuffingcateById plus classifyId, without a tag.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/list-set-package-by-member-id-and-classify-id";
        Class classz = CuffingAllByCateBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p2 = new JSHParam("classifyId", classifyId);
        r.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("platform","1"), p1, p2, new JSHParam("requestId", requestId));

    }

    /**
     * 根据商品获取作品
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param itemId
     * @param page
     * @param
     */
    public static void  getSceneryByitemId(Context context, HttpRequestCallBack httpRequestCallBack,
                                           int code,String requestId, String itemId, int page){
        // The page size is fixed at 20, and page is sent as its decimal text.
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/list-relation-classify-product";
        Class classz = PageBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("itemId", itemId);
        JSHParam p2 = new JSHParam("page", page+"");
        String memberId = Configurations.getMemberId(context);
        r.postJData(context, httpRequestCallBack, code, url, classz, p1, p2, new JSHParam("memberId",memberId),new JSHParam("rows","20"),new JSHParam("requestId", requestId));
    }

    /**
     * 根据购物车中的套系商品newItemSkuIds获取作品
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param skuStyle
     */
    public static  void getSceneryByCuffingGoods(Context context, HttpRequestCallBack httpRequestCallBack,
                                                    int code, String requestId, ArrayList<Integer> skuStyle){
        // Posts a JSON body built from a bean instead of key-value parameters.
        String url = "https://www.market-api.example/cloud-service-user/api/inner/set-package/member/list-live-action-count";
        Class classz = CuffingSceneryGoodsBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        // The member id and sku ids are wrapped in a bean that Gson serializes. For example, sku
        // ids 4 and 9 appear as a JSON array [4,9] beside the member id, with the exact field
        // names taken from the bean.
        CuffingGoodsToSceneryBean cuffingGoodsToSceneryBean = new CuffingGoodsToSceneryBean();
        cuffingGoodsToSceneryBean.setMemberId(Configurations.getMemberId(context));
        cuffingGoodsToSceneryBean.setSkuIds(skuStyle);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(cuffingGoodsToSceneryBean).toString();
        // postArrayData is called without a tag here, while uploadScenery and editScenery pass
        // one.
        r.postArrayData(context, httpRequestCallBack, code, url, classz, json);
    }
    /**
     * 请求系统版本信息
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     * @param systeamver
     */
    public static void checkAppVersion(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                       String requestId, String systeamver) {

        // Sends the request id and the caller's system version text.
        String url = "https://www.market-api.example/cloud-service-base/api/page/app/system-version/get-version";
        Class classz = UpgradeReply.class;
        CommonHttpRequest f = new CommonHttpRequest();
        // The one request in this class sent through getDataNoToken instead of getData. The
        // version text goes out under systemVersion.
        f.getDataNoToken(context, httpRequestCallBack, code, url, classz, new JSHParam("requestId", requestId), new JSHParam("systemVersion", systeamver));
    }

    /**
     *  根据版本号获取查看引导
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param deviceId
     * @param viewType
     * @param requestId
     * @param tag
     */
    public static  void getGuideByVersionName(Context context, HttpRequestCallBack httpRequestCallBack,
                                               int code, String deviceId, String viewType, String requestId, String tag){
        // The request carries the device number, the view type and the request id, and no version
        // value.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/check-set-package-guide-by-device";
        Class classz = CuffingAllByCateBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("deviceNo", deviceId);
        JSHParam p2 = new JSHParam("viewType", viewType);
        r.getData(context, httpRequestCallBack, code, url, classz, tag, p1, p2, new JSHParam("requestId", requestId));
    }

    /**
     * 设置引导展示不再提示
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param deviceId
     * @param requestId
     */
    public static  void getUpdateGuideTimes(Context context, HttpRequestCallBack httpRequestCallBack,
                                              int code, String deviceId, String requestId){
        // Sends only the device number and request id. CuffingAllByCateBean is the response class,
        // as in the guide and animation checks.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/update-set-package-view-guide-times";
        Class classz = CuffingAllByCateBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("deviceNo", deviceId);
        r.getData(context, httpRequestCallBack, code, url, classz, p1,
                new JSHParam("requestId", requestId));
    }

    /**
     * Same parameters and response class as getUpdateGuideTimes, aimed at the animation check
     * endpoint.
     */
    public static  void getUpdateAnimationTimes(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code, String deviceId, String requestId){
        String url = "https://www.market-api.example/cloud-service-goods/api/page/set-package/sid/check-set-package-animation-by-device";
        Class classz = CuffingAllByCateBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("deviceNo", deviceId);
        r.getData(context, httpRequestCallBack, code, url, classz, p1,
                new JSHParam("requestId", requestId));
    }

    /**
     * 获取商品所有属性值
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param itemIds
     */
    public static  void getProductStyleDetai(Context context, HttpRequestCallBack httpRequestCallBack,
                                                  int code, long itemIds){
        // Wraps the single item id in an array and posts the bean as JSON through postArrayData.
        String url = "https://www.market-api.example/cloud-service-goods/api/composite/goods/item/list-item-whole-info";
        Class classz = ProductPropertyBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        // The body holds a one-element item id array and the member id as a long. Long.parseLong
        // throws NumberFormatException when the stored member id is null, empty or not numeric, so
        // no request is made in that case. For example, item 88 and member 1002 give itemIds [88]
        // and memberId 1002.
        PostForMainPushjson p = new PostForMainPushjson();
        p.setItemIds(new long[]{itemIds});
        p.setMemberId(Long.parseLong(Configurations.getMemberId(context)));
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(p);
        r.postArrayData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 根据商品款号等搜索商品的风格板材全景视频
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param codeOrName
     */
    public static  void getProductGoodsPlate(Context context, HttpRequestCallBack httpRequestCallBack,
                                                  int code, String codeOrName){
        // The only value sent is codeOrName, by postJData, with ProductGoodsStyleBean as the
        // response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/inner/goods/item/list-plat-video";
        Class classz = ProductGoodsStyleBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("codeOrName", codeOrName);
        r.postJData(context, httpRequestCallBack, code, url, classz, p1);

    }

    /**
     *  获取信息列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param tag
     */
    public static  void getMessageList(Context context, HttpRequestCallBack httpRequestCallBack,
                                                  int code, String tag){
        // The serial is sent under the lower-case key authcode here and in getScreenAd.
        // getMessageWord and postClickDetail send it as authorCode, and most other calls use
        // authCode.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv-ad-management/list-tv-ad-message";
        Class classz = MessageCenterBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("authcode", Configurations.getSerialNumber(context));
        JSHParam p2 = new JSHParam("memberId", Configurations.getMemberId(context));
        r.getData(context, httpRequestCallBack, code, url, classz, tag, p1, p2);

    }

    /**
     *  获取开屏广告
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param tag
     */
    public static  void getScreenAd(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String tag){
        // Same two values and key spelling as getMessageList, aimed at the opening-ad endpoint
        // with ScreenAdBean as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv-ad-management/search-tv-ad-page-by-open";
        Class classz = ScreenAdBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("authcode", Configurations.getSerialNumber(context));
        JSHParam p2 = new JSHParam("memberId", Configurations.getMemberId(context));
        r.getData(context, httpRequestCallBack, code, url, classz, tag, p1, p2);

    }


    /**
     * 根据ID获取广告详情
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param adId
     * @param tag
     */
    public static  void getMessageWord(Context context, HttpRequestCallBack httpRequestCallBack,
                                       int code, String adId, String tag){
        // The ad id, member id and serial, sent under authorCode, form the lookup.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv-ad-management/get-tv-ad-message-by-id";
        Class classz = MessageDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        JSHParam p1 = new JSHParam("adId", adId);
        JSHParam p2 = new JSHParam("memberId", Configurations.getMemberId(context));
        JSHParam p3 = new JSHParam("authorCode", Configurations.getSerialNumber(context));
        r.getData(context, httpRequestCallBack, code, url, classz, tag, p1, p2, p3);

    }

    /**
     * 广告点击信息入队列
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param adId
     * @param adType
     * 1,表示开机广告机
     * 2，表示轮播广点击
     * 3，活动广告
     * 4，表示生日寄语
     * 5，表示节气管理点击
     * @param operateType
     * 1点击查看今日的进店信息
     * 2点击进入店铺
     * 3点击喜欢
     * 4留言
     * 5点击问号按钮
     * 6点击情景卡片 整体点击
     * 7点击情景卡片的右箭头
     */
    public static  void postClickDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                           int code, String adId, String adType, String operateType){
        // adType and operateType are forwarded as given. The codes listed in the javadoc are not
        // checked here.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/ad-launch-management/insert-tv-ad-click-through-detail";
        Class classz = MessageDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postJData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("authorCode", Configurations.getSerialNumber(context)),
                new JSHParam("adId", adId),
                new JSHParam("adType", adType),
                new JSHParam("memberId",Configurations.getMemberId(context)),
                new JSHParam("operateType",operateType));

    }

    /**
     * Same request as the overload above with the tag forwarded. In this signature the tag comes
     * second, before the callback.
     */
    public static  void postClickDetail(Context context, String tag, HttpRequestCallBack httpRequestCallBack,
                                        int code, String adId, String adType, String operateType){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/ad-launch-management/insert-tv-ad-click-through-detail";
        Class classz = MessageDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postJData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("authorCode", Configurations.getSerialNumber(context)),
                new JSHParam("adId", adId),
                new JSHParam("adType", adType),
                new JSHParam("memberId",Configurations.getMemberId(context)),
                new JSHParam("operateType",operateType));

    }
    /**
     * leaveType is fixed to 1. The member name and header image URL are read from Configurations,
     * so the caller supplies only the ad id and the message text.
     */
    public static  void postSaveLeave(Context context, HttpRequestCallBack httpRequestCallBack,
                                      int code, String adId, String leaveWord, String tag){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/ad-launch-management/insert-tv-ad-leave-word";
        Class classz = MessageDetailBean.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.postJData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("adId", adId),
                new JSHParam("leaveType", "1"),
                new JSHParam("memberId",Configurations.getMemberId(context)),
                new JSHParam("authCode",Configurations.getSerialNumber(context)),
                new JSHParam("memberName",Configurations.getUSER_MENBERNAME(context)),
                new JSHParam("imgUrl",Configurations.getHeaderUrl(context)),
                new JSHParam("leaveWord",leaveWord));

    }

    /**
     *  获取极光客户分类标签
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getJiguangTag(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // A plain String is the response class, and the lookup is keyed by serial (sent as
        // authCode) and member id.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/ad-launch-management/search-member-tag-by-member-id";
        Class classz = String.class;
        CommonHttpRequest r = new CommonHttpRequest();
        r.getData(context, httpRequestCallBack, code, url, classz,
                 new JSHParam("authCode", Configurations.getSerialNumber(context)),
                 new JSHParam("memberId", Configurations.getMemberId(context)));

    }

    /**
     * 获取捆绑商品详情
     * @param context
     * @param code
     * @param id
     * @param httpRequestCallBack
     */
    public static  void getPackageGoodsDetail(Context context, int code, String id, HttpRequestCallBack httpRequestCallBack){
        // The argument order differs from the rest of the class: the request code and id come
        // before the callback.
        String url = "https://www.market-api.example/cloud-service-goods/api/composite/goods/item/get-package-goods-item-detail";
        Class classz = PackageGoodsDetail.class;
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();
        commonHttpRequest.getData(context,httpRequestCallBack, code,  url, classz, new JSHParam("itemId", id), new JSHParam("memberId", Configurations.getMemberId(context)));

    }
    /**
     * 获取用户关联的全部户型
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param requestId
     */
    public static  void getUserInPut(Context context, HttpRequestCallBack httpRequestCallBack, int code, int requestId){
        // The int named requestId is sent as the id value. This makes it the same tag lookup as
        // getHouseType with an id chosen by the caller and UserInfoInput as the response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/tag/list-tag-value-by-id";
        Class classz = UserInfoInput.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz, new JSHParam("id", requestId+""));
    }

    /**
     * 获取小区
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param memberId
     * @param villageName
     */
    public static  void getVillage(Context context, HttpRequestCallBack httpRequestCallBack, int code, String  memberId, int pageNum, String villageName){
        // Pages of 20 villages for the given member id, which comes from the caller instead of
        // from Configurations.
        String url = "https://www.market-api.example/cloud-service-user/api/page/member/village/search-village";
        Class classz = VillageBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        // The list starts with four keys. villageName is appended only when it has text, so a null
        // or empty name means no name filter is sent.
        List<JSHParam>parms = new ArrayList();
        parms.add(new JSHParam("memberId", memberId));
        parms.add(new JSHParam("pageSize", "20"));
        parms.add(new JSHParam("pageNum", pageNum+""));
        parms.add(new JSHParam("type", "1"));
        if(!TextUtils.isEmpty(villageName)){
            parms.add(new JSHParam("villageName", villageName));
        }
        f.postJData(context, httpRequestCallBack, code, url, classz,parms );
    }

    /**
     * Same as getVillage except for a page size of 999 instead of 20.
     */
    public static  void getAllVillage(Context context, HttpRequestCallBack httpRequestCallBack, int code, String  memberId, int pageNum, String villageName){
        String url = "https://www.market-api.example/cloud-service-user/api/page/member/village/search-village";
        Class classz = VillageBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam>parms = new ArrayList();
        parms.add(new JSHParam("memberId", memberId));
        parms.add(new JSHParam("pageSize", "999"));
        parms.add(new JSHParam("pageNum", pageNum+""));
        parms.add(new JSHParam("type", "1"));
        if(!TextUtils.isEmpty(villageName)){
            parms.add(new JSHParam("villageName", villageName));
        }
        f.postJData(context, httpRequestCallBack, code, url, classz,parms );
    }

    /**
     * 获取全景匹配方案列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param familyId
     * @param houseTypeId
     * @param styleId
     */
    public static  void getMatchList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                     String familyId, String houseTypeId, String styleId){
        // Posts optional filters plus member and platform ids as a parameter list.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-recommend-suite";
        Class classz = ProgrammeBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        // Each of the three filters is added only when it has text. With all three empty, only
        // memberId and platformId are sent. For example, familyId 5 with the others empty sends
        // familyId, memberId and platformId.
        List<JSHParam>parms = new ArrayList();
        if(!TextUtils.isEmpty(familyId)){
            parms.add(new JSHParam("familyId", familyId));
        }
        if(!TextUtils.isEmpty(houseTypeId)){
            parms.add(new JSHParam("houseTypeId", houseTypeId));
        }
        if(!TextUtils.isEmpty(styleId)){
            parms.add(new JSHParam("styleId", styleId));
        }
        // Appending empty text means a null member id is sent as the word null instead of being
        // left out.
        parms.add(new JSHParam("memberId", Configurations.getMemberId(context)+""));
        // The site brand type id is sent under the key platformId, here and in getMatchHomeList,
        // getSuiteDetail, getBrandList, getRoomList and getShoppingList.
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        parms.add(new JSHParam("platformId", siteBrandTypeId));
        f.postJData(context, httpRequestCallBack, code, url, classz,parms );
    }

    /**
     * 根据会员id搜索推荐套系
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getMatchHomeList(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // Sends the member id and site brand type id, under platformId, by GET, with no caller
        // arguments besides the callback and code.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-pad-suite-by-member-id-for-yzs";
        Class classz = HomeMatchListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        String memberId = Configurations.getMemberId(context);
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("memberId", memberId+""),
                new JSHParam("platformId", siteBrandTypeId));
    }

    /**
     * 获取印象风格值见中心
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param familyId
     * @param houseTypeId
     * @param styleId
     */
    public static  void getImpressionList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                     String familyId, String houseTypeId, String styleId){
        // Sends the same optional filters as getMatchList but no member or platform id, so with
        // all three empty the parameter list is empty.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/tag/list-impression-tag-value";
        Class classz = ImpressionValueListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam>parms = new ArrayList();
        if(!TextUtils.isEmpty(familyId)){
            parms.add(new JSHParam("familyId", familyId));
        }
        if(!TextUtils.isEmpty(houseTypeId)){
            parms.add(new JSHParam("houseTypeId", houseTypeId));
        }
        if(!TextUtils.isEmpty(styleId)){
            parms.add(new JSHParam("styleId", styleId));
        }
        f.postJData(context, httpRequestCallBack, code, url, classz,parms );
    }

    /**
     * 收集客户信息
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getCollectCustomerInfo(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                               CollectCustomerInfoBody params){
        // The caller's body is serialized whole by Gson and posted as JSON, with String as the
        // response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/probe/insert-customer-info-to-mongodb";
        Class classz = String.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     *  搜集点击全景匹配按钮
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param buttonType 按钮类型  1  全景匹配风格值  2  进入套系
     */
    public static  void getCollectMatchButton(Context context, HttpRequestCallBack httpRequestCallBack, int code, String buttonType){
        // buttonType is forwarded as given alongside the identity values below.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/probe/insert-suite-button-to-mongodb";
        Class classz = String.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String memberId = Configurations.getMemberId(context)+"";
        String serialNumber = Configurations.getSerialNumber(context);
        // The device UUID is sent as uniqueId next to the member id and serial, as in
        // getCollectSchemeSelectio.
        String deviceUUID = Configurations.getDeviceUUID(context);
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("memberId", memberId),
                new JSHParam("authCode", serialNumber),
                new JSHParam("buttonType", buttonType),
                new JSHParam("uniqueId", deviceUUID));
    }


    /**
     * 收集点进套系
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param setId
     * @param setType  推荐套系/房间套系  该值是传入的setId值
     */
    public static  void getCollectSchemeSelectio(Context context, HttpRequestCallBack httpRequestCallBack,
                                                 int code, String setId, int setType){
        // Reports a set selection with the same identity values as getCollectMatchButton.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/probe/insert-suite-id-to-mongodb";
        Class classz = String.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String memberId = Configurations.getMemberId(context)+"";
        String serialNumber = Configurations.getSerialNumber(context);
        String deviceUUID = Configurations.getDeviceUUID(context);
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("memberId", memberId),
                new JSHParam("authCode", serialNumber),
                new JSHParam("setId", setId),
                new JSHParam("uniqueId", deviceUUID),
                new JSHParam("sourceSetId", setType+""));
    }


    /**
     * 获取套系明细
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param setId
     * @param spaceId
     */
    public static  void getSuiteDetail(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                       String setId, String spaceId){
        // setId and the member id are always sent, spaceId only when it has text, and the brand
        // type id last as platformId.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/get-suite-by-set-id-and-space-id";
        Class classz = SuiteDetailsBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam>parms = new ArrayList();
        parms.add(new JSHParam("setId", setId));
        parms.add(new JSHParam("memberId", Configurations.getMemberId(context)+""));
        if(!TextUtils.isEmpty(spaceId)){
            parms.add(new JSHParam("spaceId", spaceId));
        }
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        parms.add(new JSHParam("platformId", siteBrandTypeId));
        f.postJData(context, httpRequestCallBack, code, url, classz, parms);
    }


    /**
     * 获取商品组合详情
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getCommoditGroupDetail(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                               CommoditGroupDetailBody params){
        // CommodityDetailsBean is the response class for this JSON post.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-product-detail-by-item-sku-id";
        Class classz = CommodityDetailsBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        // Member id, platform id 1 and serial are written into the caller's object before it is
        // serialized, so the passed body is changed and keeps these values after the call returns.
        params.setMemberId(Configurations.getMemberId(context)+"");
        params.setPlatformId(1);
        params.setSid(Configurations.getSerialNumber(context));
        f.postJsonData(context, httpRequestCallBack, code, url, classz, new Gson().toJson(params));
    }

    /**
     * 搜索商品
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param padProductGroupId
     * @param pageNum
     * @param sort
     * @param brandId
     * @param search
     */
    public static  void getCommodityList(Context context, HttpRequestCallBack httpRequestCallBack, int code, List<Integer>
            padProductGroupId, int pageNum, int sort, List<Integer> brandId, String search){
        // Builds a CommoditBody from the arguments and posts it as JSON.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/search-product";
        Class classz = CommodityListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        CommoditBody params = new CommoditBody();
        // Twenty rows per page. pageNum, sort and the group id list are copied in as given.
        params.setRows(20);
        params.setPage(pageNum);
        params.setSort(sort);
        params.setPadProductGroupIds(padProductGroupId);
        params.setMemberId(Configurations.getMemberId(context)+"");
        // Brand ids are set only when the list is non-null and non-empty, and codeOrName only when
        // search has text. An absent filter therefore stays at the body's default instead of being
        // sent as an empty value.
        if(brandId != null &&  brandId.size()>0){
            params.setBrandIdList(brandId);
        }
        if(!TextUtils.isEmpty(search)){
            params.setCodeOrName(search);
        }

        f.postJsonData(context, httpRequestCallBack, code, url, classz, new Gson().toJson(params));
    }

    /**
     * 获取品牌列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getBrandList(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // Sends the member id and the site brand type id, using the keys member and platformId.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-brand-by-type";
        Class classz = BrandBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String memberId = Configurations.getMemberId(context);
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        List<JSHParam> jshParams = new ArrayList<>();
        // The member id goes out under the key member, not memberId as elsewhere.
        jshParams.add(new JSHParam("member", memberId));
        jshParams.add(new JSHParam("platformId", siteBrandTypeId));
        f.postJData(context, httpRequestCallBack, code, url, classz, jshParams);
    }

    /**
     * 获取商品分组
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getProductGroup(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // Takes no parameters. getGroupList calls the same URL and names GroupsBean instead of
        // CommodityGroupBean as the response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/common/list-all-pad-suite-product-groups";
        Class classz = CommodityGroupBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz);
    }


    /**
     * 获取全景视频
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param itemId
     */
    public static  void getListItemVideo(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                         String itemId){
        // itemId is the only value sent, with ItemFeatureVideoListBean as the response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/common/list-item-video-by-item-id";
        Class classz = ItemFeatureVideoListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("itemId", itemId));
    }

    /**
     * 获取全景匹配产品照片
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param itemId
     */
    public static  void getListItemPicture(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                         String itemId){
        // The single itemId argument is sent under the plural key itemIds.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/common/list-item-user-pic-by-item-id-list";
        Class classz = CommunityDetailPlcturesBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("itemIds", itemId));
    }

    /**
     * 获取单个商品详情
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param itemId
     */
    public static  void getListProductDetials(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                           String itemId){
        // Posts item and member ids as a parameter list, with SingleCommodityDetailsBean as the
        // response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/product/get-item-info-price-by-sku";
        Class classz = SingleCommodityDetailsBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam> params = new ArrayList<>();
        params.add(new JSHParam("itemId", itemId));
        params.add(new JSHParam("memberId", Configurations.getMemberId(context)+""));
        f.postJData(context, httpRequestCallBack, code, url, classz, params);
    }

    /**
     * 更多（批量）商品详情
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getMoreListProductDetials(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                              ToContrastPictureBody params){
        // Posts the caller's body as JSON and names the same response class as
        // getListProductDetials.
        String url = "https://www.market-api.example/cloud-service-goods/api/inner/goods/item-business/list-b3-m1-pic-with-mana-attr";
        Class classz = SingleCommodityDetailsBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        new ArrayList<>();
        f.postJsonData(context, httpRequestCallBack, code, url, classz, new GsonBuilder().create().toJson(params));
    }

    /**
     * 获取房间列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param set_id
     */
    public static  void getRoomList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                           String set_id){
        // set_id is sent as id. This call and getShoppingList go through postData with a parameter
        // list.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-space-by-set-id";
        Class classz = RoomBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam> params = new ArrayList<>();
        params.add(new JSHParam("id", set_id));
        params.add(new JSHParam("memberId", Configurations.getMemberId(context)+""));
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        params.add(new JSHParam("platformId", siteBrandTypeId));
        f.postData(context, httpRequestCallBack, code, url, classz, params);
    }

    /**
     * 购物列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param set_id
     */
    public static  void getShoppingList(Context context, HttpRequestCallBack httpRequestCallBack, int code,
                                    String set_id){
        // Same three values and postData call as getRoomList, aimed at the suite product list with
        // ShoppingBean as the response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-suite-product-by-set-id";
        Class classz = ShoppingBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        List<JSHParam> params = new ArrayList<>();
        params.add(new JSHParam("id", set_id));
        params.add(new JSHParam("memberId", Configurations.getMemberId(context)+""));
        String siteBrandTypeId = Configurations.getSiteBrandTypeId(context);
        params.add(new JSHParam("platformId", siteBrandTypeId));
        f.postData(context, httpRequestCallBack, code, url, classz, params);
    }


    /**
     * 请求心愿列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param page
     * @param itemName
     */
    public static  void getWishList(Context context, HttpRequestCallBack httpRequestCallBack, int code, int page, String itemName){
        // The member id is read first because it is needed as a number for the body below.
        String memberId = Configurations.getMemberId(context);
        // page and rows go into the query string while the filter goes into the JSON body, and
        // rows is fixed at 10000. For example, page 1 produces a URL ending in ?page=1&rows=10000.
        StringBuilder builder = new StringBuilder("https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/search-intent-order-fro-yzs?");
        builder.append("page=").append(page).append("&").append("rows=").append("10000");
        String url = builder.toString();
        Class classz = WishListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        WishListSearchBody searchBody = new WishListSearchBody();
        // Integer.valueOf throws NumberFormatException when the stored member id is null, empty or
        // not numeric, so no request is made in that case.
        searchBody.setMemberId(Integer.valueOf(memberId));
        // intentName is set only when itemName has text, so an empty search leaves it at the
        // body's default.
        if(!TextUtils.isEmpty(itemName)){
            searchBody.setIntentName(itemName);
        }
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(searchBody);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 获取心愿详情
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param id
     */
    public static  void getWishDetailInfo(Context context, HttpRequestCallBack httpRequestCallBack,
                                             int code, int id){
        // Sends the int id as text together with the member id, by GET.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/get-intent-order-by-id-for-yzs";
        Class classz = WishDetailBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String memberId = Configurations.getMemberId(context);
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("id", id+""), new JSHParam("memberId", memberId));
    }

    /**
     * 获取心愿详情列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param id
     */
    public static  void getWishOrderList(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, int id){
        // The int id goes out as customerId through postFormDataJson.
        String url = "https://www.market-api.example/cloud-service-order/api/page/retailorder/management/list-retail-order-by-site-and-customer";
        Class classz = WishOrderListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String memberId = Configurations.getMemberId(context);
        f.postFormDataJson(context, httpRequestCallBack, code, url, classz,
                new JSHParam("memberId", memberId),
                new JSHParam("customerId", id+""));
    }

    /**
     * 编辑心愿
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param body
     */
    public static  void editWish(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, EditWishBody body){
        // The caller's body is serialized whole and posted, with String as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/update-intent-order-by-id";
        Class classz = String.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(body);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 获取服务人员
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getServicePerson(Context context, HttpRequestCallBack httpRequestCallBack,
                                 int code){
        // The member id is the only value sent, and ServicePeoplesBean is the response class.
        String memberId = Configurations.getMemberId(context);
        String url = "https://www.market-api.example/cloud-service-user/api/page/retail-customer/management/search-promotion-user-by-memberid-and-name";
        Class classz = ServicePeoplesBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz,
                new JSHParam("memberId", memberId));
    }

    /**
     * 根据经纬度，城市 获取这附近小区
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getRoundCommunityData(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, RoundCommunityListBody params){
        // The caller's body is serialized as is. getRoundCommunityWishData posts the same body
        // type to a sibling endpoint and names the nested CommunityListBean as its response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/search-area-intent-order";
        Class classz = CommunityBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }



    /**
     * 根据经纬度，城市 获取这附近心愿
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getRoundCommunityWishData(Context context, HttpRequestCallBack httpRequestCallBack,
                                              int code, RoundCommunityListBody params){
        // Same body type as getRoundCommunityData, aimed at the by-area-id endpoint.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/search-area-intent-order-by-area-id";
        Class classz = CommunityBean.CommunityListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 根据经纬度，城市 获取这附近小区明细
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getRoundCommunityDetail(Context context, HttpRequestCallBack httpRequestCallBack,
                                              int code, CommunityDetailBody params){
        // Posts a CommunityDetailBody as JSON, with CommunityDetailBean as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/search-area-intent-order-by-intent-id";
        Class classz = CommunityDetailBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 获取心愿商品列表
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void getGoodsList(Context context, HttpRequestCallBack httpRequestCallBack,
                                                int code, GoodsListBody params){
        // Posts a GoodsListBody as JSON, with GoodsListBean as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/list-intent-order-product-by-intent-id";
        Class classz = GoodsListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 获取户型
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getHouseTypeList(Context context, HttpRequestCallBack httpRequestCallBack,
                                     int code){
        // Takes no parameters and requests the house type tag values, with HouseTypesBean as the
        // response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/tag/list-house-type-tag-values";
        Class classz = HouseTypesBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz);
    }

    /**
     * 获取套系组合
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getGroupList(Context context, HttpRequestCallBack httpRequestCallBack,
                                     int code){
        // Same URL as getProductGroup, with GroupsBean as the response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/common/list-all-pad-suite-product-groups";
        Class classz = GroupsBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        f.getData(context, httpRequestCallBack, code, url, classz);
    }

    /**
     * 获取小区
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void getCommunityList(Context context, HttpRequestCallBack httpRequestCallBack,
                                     int code, CommunityBody params){
        // Same search-village URL as getVillage, but with a caller-built body posted as JSON.
        String url = "https://www.market-api.example/cloud-service-user/api/page/member/village/search-village";
        Class classz = CommunityListBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 创建意向单
     * @param context
     * @param httpRequestCallBack
     * @param code
     */
    public static  void createWish(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, CreateWishBody params){
        // createWish and inputWish both name WishCreatBean as the response class. They differ in
        // endpoint and body type.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/insert-intent-order-for-suite";
        Class classz = WishCreatBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 手动输入添加意向单
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param params
     */
    public static  void inputWish(Context context, HttpRequestCallBack httpRequestCallBack,
                                   int code, InputWishBody params){
        // Posts an InputWishBody to the manual-input endpoint, serialized by a default Gson.
        String url = "https://www.market-api.example/cloud-service-user/api/page/pad-suite/intent-order/insert-intent-order-for-input";
        Class classz = WishCreatBean.class;
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 检查VIP手机号 是否VIP
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param phone
     */
    public static  void checkVIPPhone(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, String phone){
        // Reads the member id once and uses it both in the URL and in the body.
        String memberId = Configurations.getMemberId(context);
        // memberId and telephone are placed in the query string here and are also posted in the
        // JSON body built below.
        String url = "https://www.market-api.example/cloud-service-user/api/inner/retail-customer/management/check-retail-customer?memberId="+memberId+"&"+"telephone="+phone;
        Class classz = CheckVipPhoneBean.class;
        CheckVipPhoneBody params = new CheckVipPhoneBody();
        params.setMemberId(memberId);
        params.setTelephone(phone);
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 怕高仪记录对比商品
     * @param context
     * @param httpRequestCallBack
     * @param code
     * @param list
     */
    public static  void recordContrast(Context context, HttpRequestCallBack httpRequestCallBack,
                                      int code, List<CommodityBean> list){
        // The body holds the member id, an auth code and the list of compared items.
        String memberId = Configurations.getMemberId(context);
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/insert-product-compare";
        Class classz = String.class;
        RecordContrastBody params = new RecordContrastBody();
        params.setMemberId(memberId);
        String serial = Configurations.getTempSerialNumber(context);
        // The auth code follows the same rule as getMemberSettingInfo and is sent in the body's
        // autoCode field.
        params.setAutoCode(TextUtils.isEmpty(serial) ? Configurations.getSerialNumber(context) : serial);
        List<ContrastCommoditBody> productCompareList = new ArrayList<>();
        // Only beans with a non-empty item model are kept. For example, three beans of which one
        // has no model give a compare list of two. A null list throws NullPointerException in the
        // loop.
        for(CommodityBean bean : list){
            ContrastCommoditBody contrastCommoditBody = new ContrastCommoditBody();
            contrastCommoditBody.setItemSkuId(bean.getItemSkuId());
            if(!TextUtils.isEmpty(bean.getItemModel())){
                contrastCommoditBody.setItemModel(bean.getItemModel());
                productCompareList.add(contrastCommoditBody);
            }

        }
        params.setProductCompareList(productCompareList);
        CommonHttpRequest f = new CommonHttpRequest();
        String json = new GsonBuilder().create().toJson(params);
        f.postJsonData(context, httpRequestCallBack, code, url, classz, json);
    }

    /**
     * 获取白名单列表
     *
     * @param context
     * @param httpRequestCallBack
     */
    public static void getWhiteList(Context context, HttpRequestCallBack httpRequestCallBack, int code) {
        // appId is fixed at -2 alongside the member id, and Boolean is the response class.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/cloud-service-user/api/inner/member/user/search-sys-app";
        Class classz = Boolean.class;
        JSHParam p1 = new JSHParam("appId", "-2");
        JSHParam p2 = new JSHParam("memberId", Configurations.getMemberId(context));
        h.getData(context, httpRequestCallBack, code, url, classz, p1, p2);
    }

    //上传视频
    public static void upLoadVideo(Context context, JSHParam[] param2s, File file, int code
            , OnVideoUploadCallback callback) {
        // Upload is two steps. This request asks the storage token endpoint for a target using the
        // caller's params, and the file is sent only from its reply handler.
        CommonHttpRequest h = new CommonHttpRequest();
        // The token request uses request code 0, while the caller's code is kept for the file
        // upload step.
        h.getData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int status, BaseReply reply) {
                // The cast expects the reply to carry a CloudShopUploadVideoBean, the response
                // class given for this request. A missing or unsuccessful bean ends the chain with
                // onVideoUploadFail, and no file is sent.
                CloudShopUploadVideoBean realData = (CloudShopUploadVideoBean) reply.getRealData();
                if (realData != null && realData.isSuccess()) {
                    String uploadHttpsUrl = realData.getData().getUploadHttpsUrl();
                    // On success the upload URL from the token reply becomes the file target. The
                    // token bean is passed along so it can be returned through
                    // onVideoUploadSuccess.
                    uploadVideoFile(context, file, uploadHttpsUrl,code,realData,callback);
                } else {
                    callback.onVideoUploadFail();
                }
            }
        }, 0, "https://www.market-api.example/v2/goods/rest/storage/token.ajax", CloudShopUploadVideoBean.class, param2s);
    }

    /**
     * 上传视频local file
     *
     * @param file
     * @param netPath
     */
    private static void uploadVideoFile(Context context, File file, String netPath,
                                        int requestCode,CloudShopUploadVideoBean cloudShopUploadVideoBean,
                                        OnVideoUploadCallback callback) {
        // Sends the local file to the URL obtained in upLoadVideo's token step.
        CommonHttpRequest request = new CommonHttpRequest();
        // Posts the file through postImg with String as the response class and empty text as the
        // tag.
        request.postImg(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int status, BaseReply reply) {
                // A reply code of 0 counts as success and returns the token bean from the first
                // step. Any other code reports failure, and the second reply's own content is not
                // passed to the callback.
                if (reply.getCode() == 0) {
                    callback.onVideoUploadSuccess(cloudShopUploadVideoBean);
                } else {
                    callback.onVideoUploadFail();
                }

            }
        }, requestCode, netPath, String.class, file, "");

    }

    /**
     * 获取全景模板搜索
     *
     * @param context
     * @param callBack
     */
    public static void getPadModel(Context context,HttpRequestCallBack callBack, int code){
        // Takes no parameters and requests the template list, with PadModelBean as the response
        // class.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/cloud-service-goods/api/page/pad-suite/package/list-pad-suit-model";
        Class classz = PadModelBean.class;
        h.getData(context, callBack, code, url, classz);
    }

    /**
     * 获取空气净化器列表
     * */
    public static void getAirWashingList(Context context, HttpRequestCallBack httpRequestCallBack,
                                         int code, int page,String tag, String typeId){
        // Twenty items per page, with the nested DataBean as the response class.
        // getAirWashingChildList adds childId and names a more deeply nested class.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-new-real-scene-obtain-by-type-id";
        Class classz = RealSeeListBean.DataBean.class;
        h.getData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("typeId", typeId),
                new JSHParam("pageSize", 20 + ""),
                new JSHParam("pageNum", page + ""));
    }

    /**
     * 获取空气净化器二级列表
     * */
    public static void getAirWashingChildList(Context context, HttpRequestCallBack httpRequestCallBack
            , int code, int page, String childTypeId,String tag, String typeId){
        // Same paging as getAirWashingList plus childId, which is forwarded as given.
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/management/list-real-scene-obtain-by-type-and-child-id";
        Class classz = RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.class;
        h.getData(context, httpRequestCallBack, code, url, classz, tag,
                new JSHParam("typeId", typeId),
                new JSHParam("pageSize", 20 + ""),
                new JSHParam("pageNum", page + ""),
                new JSHParam("childId", childTypeId));
    }

    /**
     * GET to the STS token endpoint with StsTokenBean as the response class.
     */
    public static void getStsToken(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        String url = "https://www.market-api.example/cloud-service-base/api/page/base/vod/get-sts-token";
        new CommonHttpRequest().getData(context, httpRequestCallBack, code, url,
                StsTokenBean.class, new JSHParam("",""));
    }

    /**
     * Sends only the member id. It names StsTokenBean as the response class, the same class
     * getStsToken uses.
     */
    public static void importCommunityToEs(Context context,HttpRequestCallBack callBack, int code){
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/classify/import-live-action-community-to-es";
        new CommonHttpRequest().getData(context,callBack,code,url,StsTokenBean.class
                ,new JSHParam("memberId",Configurations.getMemberId(context)));
    }

    /**
     * Posts the share details together with a share id generated below.
     */
    public static void getSharePlaybill(Context context, HttpRequestCallBack callBack, int code,
    String pictureUrl, String itemName, String price, String productCode,
                                        String productGroup, String itemId, String urlParams, String termialVersion){
        CommonHttpRequest h = new CommonHttpRequest();
        String url = "https://www.market-api.example/cloud-service-user/api/page/retail-customer/share-browse/get-item-info-bill-new";
        Class classz = GetSharePlaybillResponse.class;
        JSHParam accessjshParam = new JSHParam("itemId",itemId);
        JSHParam siteIdjshParam = new JSHParam("siteId",Configurations.getSiteId(context));
        // itemId is sent twice, as itemId and as customContentId.
        JSHParam customContentIdjshParam = new JSHParam("customContentId",itemId);
        JSHParam itemNamejshParam = new JSHParam("itemName",itemName);
        JSHParam urlParamsParam = new JSHParam("urlParams",urlParams);
        JSHParam jshParam3 = new JSHParam("price",price);
        JSHParam skuCodejshParam = new JSHParam("productCode",productCode);
        JSHParam memberIdjshParam = new JSHParam("memberId",Configurations.getMemberId(context));
        JSHParam picturePathParam = new JSHParam("pictureUrl", pictureUrl);
        // accessType, shareType and shareWay are fixed here, and termialVersion is sent under the
        // key pageType.
        JSHParam accessTypejshParam = new JSHParam("accessType","1");
        JSHParam shareTypejshParam = new JSHParam("shareType","2");
        JSHParam shareWayParam = new JSHParam("shareWay","qrcode");
        JSHParam termi = new JSHParam("pageType",termialVersion);
        JSHParam prodj = new JSHParam("productGroup",productGroup);

        // 分享ID：UUID前两位 + 时间戳 + 两位随机数 + "_wx"
        StringBuilder sb = new StringBuilder();
        // UUID.randomUUID().toString() starts with hex digits, so the prefix is two hex
        // characters.
        sb.append(UUID.randomUUID().toString().substring(0, 2));
        sb.append(System.currentTimeMillis());
        Random random = new Random();
        // nextInt(99) returns 0 through 98. Values below 10 get a leading zero, so the suffix is
        // always two digits. For example, prefix a1, millis 1234 and i 7 give a1123407_wx.
        int i = random.nextInt(99);
        if (i < 10){
            sb.append("0");
            sb.append(i);
        }else {
            sb.append(i);
        }
        sb.append("_wx");
        JSHParam shareIdjshParam = new JSHParam("shareId",sb.toString());
        h.postJData(context, callBack, code, url, classz,
                picturePathParam, itemNamejshParam, jshParam3, skuCodejshParam,prodj,
                accessjshParam, memberIdjshParam, siteIdjshParam, urlParamsParam,
                accessTypejshParam, shareTypejshParam, customContentIdjshParam, shareWayParam, shareIdjshParam,termi);

    }


    /**
     * 根据渠道号查询叻手机需要展示的段节
     * @param context
     * @param callBack
     * @param code
     * @param channelId
     */
    public static void synGetSceneSectionByChannel(Context context,HttpRequestCallBack callBack, int code,int channelId){
        // channelId becomes text, and the site code is sent as mdCode, as in the other syn calls.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-scene-section-by-channel";
        new CommonHttpRequest().getData(context,callBack,code,url, SynSectionBean.class,new JSHParam("channelId",String.valueOf(channelId)),new JSHParam("mdCode",Configurations.getSiteCode(context)));
    }
    /**
     * 根据段节ID配置产品tag
     * @param context
     * @param callBack
     * @param code
     * @param sectionId
     */
    public static void synGetSceneTagBySection(Context context,HttpRequestCallBack callBack, int code,long sectionId){
        // Builds a JSON body from a raw map instead of key-value parameters.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-scene-tag-by-section-new";
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();
        // Gson serializes the map. sectionId is stored as text, so the body holds
        // "childSectionId":"42" instead of a number.
        Map map = new HashMap();
        map.put("storeCode",Configurations.getUSER_STORE_CODE(context));
        map.put("mdCode",Configurations.getSiteCode(context));
        map.put("childSectionId",String.valueOf(sectionId));
        String json = new Gson().toJson(map);
        commonHttpRequest.postJsonData(context,callBack,code,url, SynSceneTagBean.class,json);

    }
    /**
     * 根据tag分页获取产品方案列表
     * @param context
     * @param callBack
     * @param code
     * @param storeCode
     * @param tagCodes
     * @param pageNum
     */
    public static void synGetFkSceneByTag(Context context,HttpRequestCallBack callBack, int code,String storeCode,List<SynSceneListRequestParams> tagCodes,int pageNum) {
        // Posts a SynSceneListRequestIn built from the arguments.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-fk-scene-by-tag";
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();

        // The page size is fixed at 10. The tag list is serialized as an array inside the body,
        // and the site code goes in as mdCode.
        SynSceneListRequestIn requestIn = new SynSceneListRequestIn();
        requestIn.setPageSize(10);
        requestIn.setPageNum(pageNum);
        requestIn.setStoreCode(storeCode);
        requestIn.setTagCodes(tagCodes);
        requestIn.setMdCode(Configurations.getSiteCode(context));

        String json = new Gson().toJson(requestIn);
        commonHttpRequest.postJsonData(context,callBack,code,url, SynSceneBean.class,json);
    }
    /**
     * 根据方案code查询方案详情
     * @param context
     * @param callBack
     * @param code
     * @param planCode
     */
    public static void synGetSceneDetail(Context context,HttpRequestCallBack callBack, int code,String planCode){
        // planCode is the only value sent, by postJData, with SynSceneDetailBean as the response
        // class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-syn-plan-detail";
        new CommonHttpRequest().postJData(context,callBack,code,url, SynSceneDetailBean.class,new JSHParam("planCode",planCode));
    }
    /**
     * 根据产品的SKU获取产品详情
     * @param context
     * @param callBack
     * @param code
     * @param sku
     * @param memberId
     */
    public static void synGetProductDetail(Context context,HttpRequestCallBack callBack, int code,String sku,String memberId){

        // platform is fixed at 8, and memberId is taken from the caller instead of from
        // Configurations.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-product-info";
        new CommonHttpRequest().getData(context,callBack,code,url, ProductInfo.class,new JSHParam("sku",sku),new JSHParam("memberId",memberId),new JSHParam("platform","8"));
    }

    /**
     * 校验卖家编码
     * @param context
     * @param callBack
     * @param code
     */
    public static void synCheckSellerCode(Context context,HttpRequestCallBack callBack, int code){
        // Every value comes from Configurations except channelId, which is fixed at 3.
        String url = "https://www.market-api.example/cloud-service-user/api/page/memberCompany/memberBasic/check-syn-small-channel-by-seller-code";
        new CommonHttpRequest().getData(context,callBack,code,url, Object.class,new JSHParam("sellerCode",Configurations.getUSER_SELLER(context)),new JSHParam("mdCode",Configurations.getSiteCode(context)),new JSHParam("channelId","3"));
    }

    /**
     * 获取叻手机配置的开屏广告
     * @param context
     * @param callBack
     * @param code
     */
    public static void synGetPlatformAd(Context context,HttpRequestCallBack callBack, int code){
        // Takes no parameters and requests the platform ad, with SynPlatformAdResp as the response
        // class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-syn-platform-ad";
        new CommonHttpRequest().getData(context, callBack, code, url, SynPlatformAdResp.class);
    }

    /**
     * 获取realsee的VR连接
     * @param context
     * @param callBack
     * @param code
     */
    public static void synGetRealSeeViewUrl(Context context,HttpRequestCallBack callBack, int code,String mdCode,String storeCode,String longitude,String latitude){
        // The coordinates are forwarded as text exactly as given, and a plain String is the
        // response class.
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-syn/get-realsee-view-url";
        new CommonHttpRequest().getData(context, callBack, code, url, String.class,new JSHParam("mdCode",mdCode),new JSHParam("storeCode",storeCode),new JSHParam("longitude",longitude),new JSHParam("latitude",latitude));
    }

    public static void shortVideoListClassify(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // Sends only the member id, with ShortVideoClassify as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/video/short-video/list-es-short-video-classify";
        new CommonHttpRequest().getData(context, httpRequestCallBack, code, url,
                ShortVideoClassify.class, new JSHParam("memberId", Configurations.getMemberId(context)));
    }

    public static void shortVideoSearchList(Context context, HttpRequestCallBack httpRequestCallBack,
                                          int code, SearchVideoListReq searchVideoListReq){
        // The request object is serialized by a default Gson and posted as JSON.
        String url = "https://www.market-api.example/cloud-service-user/api/page/video/short-video/search-es-short-video-list";
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, code, url,
                SearchShortVideoResponse.class, new Gson().toJson(searchVideoListReq));
    }

    public static void shortVideoBrowseHistory(Context context, HttpRequestCallBack httpRequestCallBack,
                                          int code, VideoBrowseHistoryReq videoBrowseHistoryReq){
        // Posts the history object as JSON, with Object.class as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/video/short-video/save-short-video-browse-history";
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, code, url,
                Object.class, new Gson().toJson(videoBrowseHistoryReq));
    }

    public static void saveShortVideoShareHistory(Context context, HttpRequestCallBack httpRequestCallBack,
                                          int code, VideoShareHistoryReq videoShareHistoryReq){
        // Same pattern as shortVideoBrowseHistory, aimed at the share history endpoint.
        String url = "https://www.market-api.example/cloud-service-user/api/page/video/short-video/save-short-video-share-history";
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, code, url,
                Object.class, new Gson().toJson(videoShareHistoryReq));
    }

    public static void getShortVideoHotSearch(Context context, HttpRequestCallBack httpRequestCallBack, int code){
        // Takes no parameters, with a plain String as the response class.
        String url = "https://www.market-api.example/cloud-service-user/api/page/video/short-video/list-short-video-hot-search-tv";
        new CommonHttpRequest().getData(context, httpRequestCallBack, code, url,
                String.class);
    }

    public static void getMicroMallShareUrl(Context context, HttpRequestCallBack httpRequestCallBack,
                                            int code,MicroMallShareLinkReq microMallShareLinkReq){
        String url = "https://www.market-api.example/cloud-service-user/api/page/retail-customer/site-info/save-micro-mall-code-by-link-url";
        // Gson escapes characters such as <, >, & and = as unicode sequences by default. Disabling
        // that keeps link URLs in the body literal.
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, code, url,
                Object.class, new GsonBuilder().disableHtmlEscaping().create().toJson(microMallShareLinkReq));
    }

    public static void getCasarteTagList(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode){
        // 获取家装tag列表
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/casarte/list-tag";
        // Takes no parameters, with CasarteTagResponse as the response class.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                CasarteTagResponse.class);
    }

    public static void searchCasarteLiveList(Context context,HttpRequestCallBack httpRequestCallBack,
                                             int requestCode,CasarteLiveListReq req){
        // 搜索家装接口
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/casarte/search-casarte-live-action-by-contition";
        // Posts the request object as JSON, with CasarteLiveListResponse as the response class.
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, requestCode, url,
                CasarteLiveListResponse.class, new Gson().toJson(req));
    }

    public static void getCasarteDetail(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode,String id){
        // 查询家装详情接口
        String url = "https://www.market-api.example/cloud-service-user/api/page/live-action/casarte/get-casarte-detial";
        // The id argument is sent under the key categoryName.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                CasarteLiveDetailResponse.class,new JSHParam("categoryName",id));
    }

    public static void getIsSite(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode){
        // 获取后台配置多点售卖
        String url = "https://www.market-api.example/cloud-service-user/api/page/retail-customer/manage-to-store/list-manage-config-by-member";
        // Takes no parameters, with Object.class as the response class.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                Object.class);
    }

    public static void getSite(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode){
        // Looks up the site for the stored serial, sent as authCode. bandingSite posts a new site
        // for the same serial.
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv/get-site-by-auth-code";
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                GetSiteBean.class,new JSHParam("authCode", Configurations.getSerialNumber(context)));
    }

    public static void getListSite(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode,
                                   String staffId){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv/list-site-by-staff-id";
        // staffId is forwarded as given, with SiteBean as the response class.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                SiteBean.class,new JSHParam("staffId", staffId));
    }

    public static void bandingSite(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode,
                                   String siteId){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv/banding-site-to-auth-code";
        // Posts the stored serial with the chosen siteId, and Object.class is the response class.
        new CommonHttpRequest().postJData(context, httpRequestCallBack, requestCode, url,
                Object.class,new JSHParam("authCode", Configurations.getSerialNumber(context)),new JSHParam("siteId", siteId));
    }

    public static void getListSiteInfo(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode,int pageNum){
        String url = "https://www.market-api.example/cloud-service-user/api/page/memberCompany/memberSite/list-site-info-by-conditions";
        String memberId = Configurations.getMemberId(context);
        // Apart from the member id, the filters are fixed (isDel 0, status 10, 100 per page), so
        // only the page number varies between calls.
        new CommonHttpRequest().postJData(context, httpRequestCallBack, requestCode, url,
                ListSiteInfoBean.class,new JSHParam("memberId", memberId),new JSHParam("isDel", "0"),new JSHParam("status", "10"),new JSHParam("nameLike", "")
        ,new JSHParam("pageNum", ""+pageNum),new JSHParam("pageSize", "100"));
    }

    public static void getListSceneExperienceType(Context context,HttpRequestCallBack httpRequestCallBack,int requestCode){
        String url = "https://www.market-api.example/cloud-service-user/api/page/experience/app/list-scene-experience-type";
        // Takes no parameters, with Object.class as the response class.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                Object.class);
    }

    public static void getSceneExperienceDetailTv(Context context,HttpRequestCallBack httpRequestCallBack,
                                                  int requestCode,String typeCode){
        JSHParam tagetType = new JSHParam("typeCode", typeCode);
        String url = "https://www.market-api.example/cloud-service-user/api/page/experience/app/get-scene-experience-detail-tv";
        // typeCode is the only value sent.
        new CommonHttpRequest().getData(context, httpRequestCallBack, requestCode, url,
                Object.class,tagetType);
    }

    public static void insertYxBrowseHistory(Context context,HttpRequestCallBack httpRequestCallBack,
                                             int requestCode,Long id, boolean endFlag, YxSelectionInfoBean bean){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv/insert-browse-history-new";

        // Builds the browse record as a raw map that Gson turns into the JSON body.
        Map map = new HashMap<>();
        // The id key is present only when id is non-null, so a null id leaves it out of the body.
        if(id != null){
            map.put("id",id);
        }
        map.put("memberId",Configurations.getMemberId(context));
        map.put("authCode",Configurations.getSerialNumber(context));
        map.put("siteBrandTypeId",Configurations.getSiteBrandTypeId(context));
        // accessType is 10 when the bean's type is 1 and 9 for any other type. For example,
        // getType 1 gives 10 and getType 2 gives 9.
        map.put("accessType",bean.getType() == 1 ? 10 : 9);
        map.put("accessTypeId",bean.getBaseId());
        map.put("customTypeId",bean.getTypeId());
        map.put("customType",bean.getTypeName());
        map.put("customContent",bean.getTitle());
        // A fresh SimpleDateFormat per call keeps this non-thread-safe formatter from being
        // shared. The time uses the 24-hour HH field and the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        map.put("currentTime",formatter.format(date));
        map.put("endFlag",endFlag);
        String json = new Gson().toJson(map);
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, requestCode, url,
                Object.class,json);

    }

    public static void insertProductBrowseHistory(Context context,HttpRequestCallBack httpRequestCallBack,
                                             int requestCode,Long id, boolean endFlag, ProductDetail bean){
        String url = "https://www.market-api.example/cloud-service-user/api/page/terminal/tv/insert-browse-history-new";

        // Same endpoint, optional id and time handling as insertYxBrowseHistory, but accessType is
        // fixed at 1. The content fields come from the product's group code and name, product name
        // and channel.
        Map map = new HashMap<>();
        if(id != null){
            map.put("id",id);
        }
        map.put("memberId",Configurations.getMemberId(context));
        map.put("authCode",Configurations.getSerialNumber(context));
        map.put("siteBrandTypeId",Configurations.getSiteBrandTypeId(context));
        map.put("accessType",1);
        map.put("accessTypeId",bean.getId());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        map.put("currentTime",formatter.format(date));
        map.put("endFlag",endFlag);
        map.put("productGroupCode",bean.getProductGroupCode());
        map.put("productGroupName",bean.getProductGroupName());
        map.put("customContent",bean.getProductName());
        map.put("customTypeId",bean.getChannelId());
        map.put("customType",bean.getChannelName());
        String json = new Gson().toJson(map);
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, requestCode, url,
                Object.class,json);

    }

    public static void getGoodsIdentifyInfo(Context context,HttpRequestCallBack httpRequestCallBack,
                                                  int requestCode, List<Integer> itemIds){
        String url = "https://www.market-api.example/cloud-service-goods/api/inner/goods/gm-price/get-goods-identify-info";
        // The member id comes from Configurations, and itemIds is serialized as a JSON array under
        // itemIdList, for example [3,7].
        Map map = new HashMap<>();
        map.put("memberId",Configurations.getMemberId(context));
        map.put("itemIdList",itemIds);
        String json = new Gson().toJson(map);
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, requestCode, url, GetGoodsIdentifyInfoResult.class
                ,json);
    }

    public static void getMemberDistSettingAndItem(Context context,HttpRequestCallBack httpRequestCallBack,
                                                  int requestCode){
        String url = "https://www.market-api.example/cloud-service-goods/api/page/goods/goods-item-list/get-member-dist-setting-and-item";
        // The body carries only the member id and the stored serial, sent as authCode, with
        // GetMemberDistSettingAndItemResult as the response class.
        Map map = new HashMap<>();
        map.put("memberId",Configurations.getMemberId(context));
        map.put("authCode",Configurations.getSerialNumber(context));
        String json = new Gson().toJson(map);
        new CommonHttpRequest().postJsonData(context, httpRequestCallBack, requestCode, url, GetMemberDistSettingAndItemResult.class
                ,json);
    }


}
