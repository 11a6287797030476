/*
 * Generic response envelope: code and success report the outcome, and errorMsg gives the reason.
 * data holds the payload as raw JSON until a caller converts it.
 */
package com.renrerio.market.lib.bean;

import com.google.gson.JsonElement;

/**
 * 接口返回的统一结构：code、success、errorMsg、data；
 * data 按调用方传入的 bean 类型解析后放在 realData
 */
public class BaseReply {

    private int code;
    private boolean success;
    /**
     * errorMsg is public, unlike the other fields, so it can be read or written without the
     * getter.
     */
    public String errorMsg;
    private JsonElement data;
    /**
     * transient keeps realData out of Java serialization and out of Gson's default field
     * serialization, so the parsed object is never written back into JSON.
     */
    private transient Object realData;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public JsonElement getData() {
        return data;
    }

    public Object getRealData() {
        return realData;
    }

    public void setRealData(Object realData) {
        this.realData = realData;
    }
}
