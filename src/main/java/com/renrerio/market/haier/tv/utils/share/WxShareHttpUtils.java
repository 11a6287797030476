/*
 * Posts JSON share requests to the store backend and routes the replies to listener callbacks.
 * shareMicroMallUrl fetches a ShareMicroMallUrlBean. insertShareHistory records a share from such
 * a bean and, when the reply carries data, passes the new record id to onUploadShareData for a
 * second report. shareMicroMall, getMiniProgramImage and shareMicroMallMiniProgram post to the
 * same share endpoint and hand back the string it returns. shareProductMiniProgram builds a
 * request for the last of these and forwards the parsed reply to WxShareUtil to open a mini
 * program share. Each call makes its own CommonHttpRequest and sends a map serialized by Gson.
 */
package com.renrerio.market.haier.tv.utils.share;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.bean.InsertShareHistoryBean;
import com.renrerio.market.haier.tv.bean.ShareMicroMallUrlBean;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 微信分享请求工具类
 */
public class WxShareHttpUtils {

    //插入分享记录
    public static void insertShareHistory(Context mContext, ShareMicroMallUrlBean shareMicroMallUrlBean
            , String shareWithName, String accessType, String productCode, String productGroup, String accessTypeCode, String accessTypeId) {
        // Most fields come from the bean. The accessType key here takes accessTypeCode, while the
        // plain accessType argument is kept for the follow-up report.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("memberId", shareMicroMallUrlBean.getMemberId());
        dataMap.put("authCode", shareMicroMallUrlBean.getAuthCode());
        dataMap.put("siteBrandTypeId", shareMicroMallUrlBean.getSiteBrandTypeId());
        dataMap.put("accessType", accessTypeCode);
        dataMap.put("accessTypeId", accessTypeId);
        dataMap.put("shareUrl", shareMicroMallUrlBean.getShareUrl());
        dataMap.put("shareId", shareMicroMallUrlBean.getShareId());
        dataMap.put("shareWithName", shareWithName);
        dataMap.put("sampleRoomId", "");
        CommonHttpRequest httpRequest = new CommonHttpRequest();
        httpRequest.postJsonData(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                // Only a non-null reply with data triggers the second report. isSuccess is not
                // checked here, and any other reply is dropped with no toast and no listener.
                if (result != null && result.getRealData() != null) {
                    InsertShareHistoryBean insertShareHistoryBean = (InsertShareHistoryBean) result.getRealData();
                    // The id of the record just created becomes otherApplicationShareId in the
                    // second report, so the two posts must run in this order.
                    onUploadShareData(mContext, shareMicroMallUrlBean, insertShareHistoryBean.getId(), shareWithName, accessType, productCode, productGroup);
                }
            }
        }, 8881, "https://api.shop.example/cloud-service-user/api/page/terminal/tv/insert-share-history-new", InsertShareHistoryBean.class, new Gson().toJson(dataMap));
    }

    //上报分享数据
    public static void onUploadShareData(Context mContext, ShareMicroMallUrlBean shareMicroMallUrlBean
            , String shareHistoryId, String shareWithName, String accessType, String productCode, String productGroup) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("memberId", shareMicroMallUrlBean.getMemberId());
        dataMap.put("sharerType", shareMicroMallUrlBean.getSharerType());
        dataMap.put("microMallCode", shareMicroMallUrlBean.getMicroMallCode());
        dataMap.put("otherApplicationShareId", shareHistoryId);
        // otherShareType, terminalTypeCode and sourceType are fixed for every report from this
        // method; only the bean fields and arguments vary.
        dataMap.put("otherShareType", 3);
        dataMap.put("terminalTypeCode", "ZHI_JIA_CLOUD_STORE_APP");
        dataMap.put("shareId", shareMicroMallUrlBean.getShareId());
        dataMap.put("sourceType", "18");
        dataMap.put("shareWithName", shareWithName);
        dataMap.put("accessType", accessType);
        dataMap.put("unionId", shareMicroMallUrlBean.getUnionId());
        dataMap.put("pageSource", shareMicroMallUrlBean.getMicroMallPageSource());
        dataMap.put("pageSourceId", shareMicroMallUrlBean.getMicroMallPageSourceId());
        // productCode and productGroup are added only when non-empty, so a share without a product
        // leaves the keys out entirely.
        if (!TextUtils.isEmpty(productCode)) {
            dataMap.put("productCode", productCode);
        }
        if (!TextUtils.isEmpty(productGroup)) {
            dataMap.put("productGroup", productGroup);
        }
        CommonHttpRequest httpRequest = new CommonHttpRequest();
        // No callback is passed, so nothing in this class reacts to the reply or to a failure.
        httpRequest.postJsonData(mContext, null, 8884, "https://api.shop.example/cloud-service-user/api/page/retail-customer/share-browse/insert-share-history", Object.class, new Gson().toJson(dataMap));
    }

    //获取微商城分享链接
    public static void shareMicroMall(Context context, String accessType, String accessTypeId, String sampleRoomId, String shareWithName
            , String productCode, String productGroup, String urlParams, boolean isShareFriend, WxShareMicroMallListener wxShareMicroMallListener) {
        // Builds the request, adds a fresh shareId and posts it. On success the listener gets the
        // returned link together with isShareFriend, so it can tell a chat share from a moments
        // share.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("accessType", accessType);
        dataMap.put("accessTypeId", accessTypeId);
        dataMap.put("sampleRoomId", sampleRoomId);
        dataMap.put("shareWithName", shareWithName);
        dataMap.put("productCode", productCode);
        dataMap.put("productGroup", productGroup);
        dataMap.put("shareType", "2");//微信分享
        dataMap.put("shareWay", isShareFriend ? "wechat" : "moments");//分享方式
        // shareType starts as 2 and switches to 1 only for a moments share without a productCode.
        // For example, isShareFriend false with an empty productCode sends shareWay moments and
        // shareType 1, while any friend share keeps 2.
        if (!isShareFriend && TextUtils.isEmpty(productCode)) {//分享朋友圈 码
            dataMap.put("shareType", "1");
        }

        // customContentId defaults to the site id and is overwritten by productCode when one is
        // given, e.g. site S and product P send siteId S and customContentId P.
        if (!TextUtils.isEmpty(Configurations.getSiteId(context))) {
            dataMap.put("siteId", Configurations.getSiteId(context));
            dataMap.put("customContentId", Configurations.getSiteId(context));//自定义内容ID
        }
        if (!TextUtils.isEmpty(productCode)) {
            dataMap.put("customContentId", productCode);//自定义内容ID
        }
        // urlParams is left out only when null; an empty string is still sent.
        if (urlParams != null) {
            dataMap.put("urlParams", urlParams);
        }
        // 拼接好shareId
        StringBuilder shareId = new StringBuilder();
        UUID uuid = UUID.randomUUID();
        String uidStr = uuid.toString();
        // shareId is made of the first two characters of a random UUID (hex digits), the current
        // millis, a two-digit number and _wx, e.g. prefix 3f, millis M and random 7 give 3f + M +
        // 07 + _wx.
        shareId.append(uidStr.subSequence(0, 2)).append(System.currentTimeMillis());
        // 追加两位随机数
        Random rd = new Random();
        // nextInt(99) yields 0 to 98; values below 10 get a leading zero, so this part is always
        // two digits.
        String random = "" + rd.nextInt(99);
        if (Integer.parseInt(random) < 10) {
            shareId.append("0").append(random);
        } else {
            shareId.append(random);
        }
        shareId.append("_wx");
        dataMap.put("shareId", shareId.toString());
        CommonHttpRequest httpRequest = new CommonHttpRequest();

        httpRequest.postJsonData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                // Success needs a non-null reply flagged successful with data. The data is read as
                // a JSON primitive string, and an empty link reaches neither listener method.
                if (result != null && result.isSuccess() && result.getRealData() != null) {
                    String url = ((JsonPrimitive) result.getRealData()).getAsString();
                    if (!TextUtils.isEmpty(url) && wxShareMicroMallListener != null) {
                        wxShareMicroMallListener.onShareMicroMallSuccess(url, isShareFriend);
                    }
                } else {
                    // Failures show the server's errorMsg if there is one, otherwise a generic
                    // network message, and then notify the listener.
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        ToastUtils.showShortToast(result.errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络异常，请您稍后再试~");
                    }
                    if (wxShareMicroMallListener != null) {
                        wxShareMicroMallListener.onShareMicroMallFail();
                    }
                }
            }
        }, 8885, "https://api.shop.example/cloud-service-user/api/page/terminal/tv/share-micro-mall-new", String.class, new Gson().toJson(dataMap));

    }

    //获取小程序图片
    public static void getMiniProgramImage(Context context, String accessType, String accessTypeId, String sampleRoomId, String shareWithName
            , String productCode, String productGroup, String urlParams, WxShareMicroMallListener wxShareMicroMallListener) {
        // Builds the same request as shareMicroMall, with two differences: shareWay is fixed to
        // qrcode and shareType never switches. On success the listener always receives false as
        // its shareFriend flag.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("accessType", accessType);
        dataMap.put("accessTypeId", accessTypeId);
        dataMap.put("sampleRoomId", sampleRoomId);
        dataMap.put("shareWithName", shareWithName);
        dataMap.put("productCode", productCode);
        dataMap.put("productGroup", productGroup);
        dataMap.put("shareType", "2");//微信分享
        dataMap.put("shareWay", "qrcode");//分享方式
        if (!TextUtils.isEmpty(Configurations.getSiteId(context))) {
            dataMap.put("siteId", Configurations.getSiteId(context));
            dataMap.put("customContentId", Configurations.getSiteId(context));//自定义内容ID
        }
        if (!TextUtils.isEmpty(productCode)) {
            dataMap.put("customContentId", productCode);//自定义内容ID
        }
        if (urlParams != null) {
            dataMap.put("urlParams", urlParams);
        }
        // 拼接好shareId
        StringBuilder shareId = new StringBuilder();
        UUID uuid = UUID.randomUUID();
        String uidStr = uuid.toString();
        shareId.append(uidStr.subSequence(0, 2)).append(System.currentTimeMillis());
        // 追加两位随机数
        Random rd = new Random();
        String random = "" + rd.nextInt(99);
        if (Integer.parseInt(random) < 10) {
            shareId.append("0").append(random);
        } else {
            shareId.append(random);
        }
        shareId.append("_wx");
        dataMap.put("shareId", shareId.toString());
        CommonHttpRequest httpRequest = new CommonHttpRequest();

        httpRequest.postJsonData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                if (result != null && result.isSuccess() && result.getRealData() != null) {
                    String url = ((JsonPrimitive) result.getRealData()).getAsString();
                    if (!TextUtils.isEmpty(url) && wxShareMicroMallListener != null) {
                        wxShareMicroMallListener.onShareMicroMallSuccess(url, false);
                    }
                } else {
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        ToastUtils.showShortToast(result.errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络异常，请您稍后再试~");
                    }
                    if (wxShareMicroMallListener != null) {
                        wxShareMicroMallListener.onShareMicroMallFail();
                    }
                }
            }
        }, 8885, "https://api.shop.example/cloud-service-user/api/page/terminal/tv/share-micro-mall-new", String.class, new Gson().toJson(dataMap));

    }

    //分享海尔微店逛一逛，填充分享链接等信息
    public static void shareMicroMallUrl(Context context, String pageSource, String urlParams, WxShareUrlListener wxShareUrlListener) {
        // Asks the backend for the share link data; siteId is sent only when configured, and
        // urlParams only when non-null.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("pageSource", pageSource);
        if (!TextUtils.isEmpty(Configurations.getSiteId(context))) {
            dataMap.put("siteId", Configurations.getSiteId(context));
        }
        if (urlParams != null) {
            dataMap.put("urlParams", urlParams);
        }
        dataMap.put("shareType", "2");//微信分享
        dataMap.put("shareWay", "qrcode");//分享方式
        CommonHttpRequest httpRequest = new CommonHttpRequest();

        httpRequest.postJsonData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                if (result != null && result.isSuccess() && result.getRealData() != null) {
                    // The reply data is cast to the bean and handed over whole; that bean is the
                    // type insertShareHistory takes.
                    ShareMicroMallUrlBean shareMicroMallUrlBean = (ShareMicroMallUrlBean) result.getRealData();
                    if (wxShareUrlListener != null) {
                        wxShareUrlListener.onShareUrl(shareMicroMallUrlBean);
                    }
                } else {
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        ToastUtils.showShortToast(result.errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络异常，请您稍后再试~");
                    }
                    if (wxShareUrlListener != null) {
                        wxShareUrlListener.onGetShareUrlFail();
                    }
                }
            }
        }, 8886, "https://api.shop.example/cloud-service-user/api/page/terminal/tv/share-micro-mall-url", ShareMicroMallUrlBean.class, new Gson().toJson(dataMap));

    }

    //获取最新微信小程序分享数据
    public static void shareMicroMallMiniProgram(Context context, Map<String, Object> dataMap, WxShareMiniProgramListener wxShareMiniProgramListener) {
        // The caller supplies the whole request body; this method only posts it and forwards the
        // returned string or a failure.
        CommonHttpRequest httpRequest = new CommonHttpRequest();
        httpRequest.postJsonData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                if (result != null && result.isSuccess() && result.getRealData() != null) {
                    String url = ((JsonPrimitive) result.getRealData()).getAsString();
                    if (!TextUtils.isEmpty(url) && wxShareMiniProgramListener != null) {
                        wxShareMiniProgramListener.onShareMiniProgramSuccess(url);
                    }
                } else {
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        ToastUtils.showShortToast(result.errorMsg);
                    } else {
                        ToastUtils.showShortToast("网络异常，请您稍后再试~");
                    }
                    if (wxShareMiniProgramListener != null) {
                        wxShareMiniProgramListener.onShareMiniProgramFail();
                    }
                }
            }
        }, 8885, "https://api.shop.example/cloud-service-user/api/page/terminal/tv/share-micro-mall-new", String.class, new Gson().toJson(dataMap));
    }

    //分享小程序
    public static void shareProductMiniProgram(Context context, String accessType, String accessTypeId, String shareWithName
            , String productCode, String productGroup, String urlParams, String productImg) {
        // The loading dialog is shown before the request and dismissed in both listener methods.
        CommonLoadingDialog mLoadingDialog = new CommonLoadingDialog(context);
        mLoadingDialog.show();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("accessType", accessType);//sampleRoomIndex之类的
        dataMap.put("accessTypeId", accessTypeId);
        dataMap.put("sampleRoomId", null);
        dataMap.put("shareWithName", shareWithName);//分享名称
        dataMap.put("productCode", productCode);//商品编码
        dataMap.put("productGroup", productGroup);//商品组单号
        dataMap.put("shareType", "2");//微信小程序分享
        if (!TextUtils.isEmpty(Configurations.getSiteId(context))) {
            dataMap.put("siteId", Configurations.getSiteId(context));//siteId
        }
        dataMap.put("urlParams", urlParams);//urlParams参数
        shareMicroMallMiniProgram(context, dataMap, new WxShareMiniProgramListener() {
            @Override
            public void onShareMiniProgramSuccess(String json) {
                mLoadingDialog.dismiss();
                // The returned string is itself JSON and is parsed into WxShareMiniProgramParam.
                // The title is always replaced by shareWithName, and the image by productImg when
                // that is non-empty.
                WxShareMiniProgramParam wxShareMiniProgramParam = new Gson().fromJson(json, WxShareMiniProgramParam.class);
                wxShareMiniProgramParam.setTitle(shareWithName);
                if (!TextUtils.isEmpty(productImg)) {
                    wxShareMiniProgramParam.setImageUrl(productImg);
                }
                // The parsed user name, path and web page URL, plus the adjusted title and image,
                // go to WxShareUtil.shareMiniProgram, which performs the share.
                WxShareUtil.shareMiniProgram(context, "YOUR_WX_APP_ID", wxShareMiniProgramParam.getUserName(), wxShareMiniProgramParam.getPath(), wxShareMiniProgramParam.getWebpageUrl(), wxShareMiniProgramParam.getTitle(), wxShareMiniProgramParam.getImageUrl());
            }

            @Override
            public void onShareMiniProgramFail() {
                mLoadingDialog.dismiss();
                JSHUtils.showToast("分享出错");
            }
        });
    }
}
