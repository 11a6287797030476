/*
 * Turns JSON strings into StaticData or UserInfo objects, using a new Gson instance per call. Null
 * input yields null, and malformed JSON throws Gson's JsonSyntaxException to the caller.
 */
package com.cydetec.common.vr.util;

import com.google.gson.Gson;

/**
 * 设置静态信息协助类
 */
public class StaticDataHelper {
    public static StaticData getStaticData(String staticJson) {
        Gson gson = new Gson();
        StaticData staticData = gson.fromJson(staticJson, StaticData.class);
        return staticData;
    }

    public static UserInfo getUserInfo(String userJson) {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(userJson, UserInfo.class);
        return userInfo;
    }
}
