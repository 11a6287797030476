/*
 * Serializes objects with one shared Gson; buildErrorParam gives a fragment such as
 * &errorJson={"trtcErrCode":1,"trtcErrMsg":...}.
 */
package com.cydetec.common.vr.rtc;

import com.google.gson.Gson;

public class RtcJsonUtil {

    private static final Gson GSON = new Gson();

    public static String buildErrorParam(ErrorMsgBean bean) {
        return "&" + RtcKeys.ERROR_JSON_KEY + "=" + GSON.toJson(bean);
    }

    public static String toJson(Object object){
        return GSON.toJson(object);
    }
}
