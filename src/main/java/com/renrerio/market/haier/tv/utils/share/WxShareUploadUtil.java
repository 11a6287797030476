/*
 * Reports a product-detail share in two steps. First, a GET looks up a serial number, using the
 * device's configured serial number as authCode. Then a JSON post records the share. The lookup
 * result decides whether the report is keyed to that serial or falls back to the member id. A null
 * or unsuccessful lookup reply sends no report at all.
 */
package com.renrerio.market.haier.tv.utils.share;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;
import com.renrerio.market.lib.utils.Configurations;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信分享记录上报工具类
 */
public class WxShareUploadUtil {

    //查询序列号后上报分享记录
    public static void upload(final Context context, final String shareId, final String productName, final String productCode, final String productGroupCode) {
        CommonHttpRequest cartHttpRequest = new CommonHttpRequest();
        cartHttpRequest.getData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int sucessCode, int flag, BaseReply result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        JsonPrimitive jb = (JsonPrimitive) result.getRealData();
                        // The reply data is read as an int and turned into a string, e.g. 42
                        // becomes "42"; missing data becomes an empty string, which selects the
                        // member-id branch below.
                        uploadInternal(context, shareId, jb == null ? "" : jb.getAsInt() + "", productName, productCode, productGroupCode);
                    }
                }
            }
        }, 999, "https://api.shop.example/cloud-service-user/api/page/retail-customer/share-browse/search-serial-number", String.class, new JSHParam("authCode", Configurations.getSerialNumber(context)));
    }

    //内部共用
    private static void uploadInternal(Context context, String shareId, String serialNumber, String productName, String productCode, String productGroupCode) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("memberId", Configurations.getMemberId(context));
        // An empty serial number sends pageSource 14, unionType and sharerType 1, and the member
        // id as both unionId and pageSourceId. A found serial, e.g. 42, sends pageSource 15, types
        // 2, and 42 in those two fields instead.
        dataMap.put("pageSource", TextUtils.isEmpty(serialNumber) ? "14" : "15");
        dataMap.put("unionId", TextUtils.isEmpty(serialNumber) ? Configurations.getMemberId(context) : serialNumber);
        dataMap.put("accessType", "8");
        dataMap.put("shareWithName", "商品详情—微信分享-" + productName);
        dataMap.put("productCode", productCode);
        dataMap.put("productGroup", productGroupCode);
        dataMap.put("sourceType", "18");
        dataMap.put("unionType", TextUtils.isEmpty(serialNumber) ? "1" : "2");
        dataMap.put("pageSourceId", TextUtils.isEmpty(serialNumber) ? Configurations.getMemberId(context) : serialNumber);//pageSource非空
        dataMap.put("shareId", shareId);
        dataMap.put("sharerType", TextUtils.isEmpty(serialNumber) ? "1" : "2");//如果通过SN获取不到，认为是单贷
        CommonHttpRequest httpRequest = new CommonHttpRequest();
        // No callback is passed, so the reply is not examined here.
        httpRequest.postJsonData(context, null, 888, "https://api.shop.example/cloud-service-user/api/page/retail-customer/share-browse/insert-share-history", Boolean.class, new Gson().toJson(dataMap));
    }
}
