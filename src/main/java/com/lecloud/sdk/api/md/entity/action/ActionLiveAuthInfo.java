/*
 * Holds the result of a live-stream auth request, which fromJson builds from the response JSON: a
 * code, a message and a nested ActionDataInfo. The showOnlinePeople flag and the cover
 * configuration are not in that JSON and are set afterwards through setters. Parcelable support
 * lets the object pass between Android components by writing and reading the fields in one fixed
 * order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 活动点播接口的Json数据
 */
public class ActionLiveAuthInfo implements Parcelable {
    /**
     * Filled from the JSON "code" key and read or changed through getErrCode and setErrCode.
     */
    private String code;
    private String message;
    private ActionDataInfo data;

    /**
     * fromJson never sets this, so it stays false until setShowOnlinePeople is called.
     */
    private boolean showOnlinePeople;
    private CoverConfig coverConfig;

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    public void setCoverConfig(CoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    public ActionLiveAuthInfo() {
        super();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side would
     * put values into the wrong fields.
     */
    protected ActionLiveAuthInfo(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.data = in.readParcelable(ActionDataInfo.class.getClassLoader());
        // The boolean travels as one byte, and any nonzero value reads as true.
        this.showOnlinePeople = in.readByte() != 0;
    }

    /**
     * 使用JsonObject来创建一个对象。
     *
     * @param json 活动点播接口的json
     * @return 返回ActionLiveAuthInfo
     */
    public static ActionLiveAuthInfo fromJson(JSONObject json) {
        // A null object gives null, while a missing "code" or "msg" key becomes an empty string
        // through optString.
        if (json != null) {
            ActionLiveAuthInfo info = new ActionLiveAuthInfo();
            info.code = json.optString("code");
            info.message = json.optString("msg");
            info.data = ActionDataInfo.fromJson(json.optJSONObject("data"));
            return info;
        }
        return null;
    }

    public boolean isShowOnlinePeople() {
        return showOnlinePeople;
    }

    public void setShowOnlinePeople(boolean showOnlinePeople) {
        this.showOnlinePeople = showOnlinePeople;
    }

    public ActionDataInfo getData() {
        return data;
    }

    public String getErrCode() {
        return code;
    }

    public void setErrCode(String code) {
        this.code = code;
    }

    public String getErrMsg() {
        return message;
    }

    public void setErrMsg(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
        dest.writeByte((byte) (showOnlinePeople ? 1 : 0));
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<ActionLiveAuthInfo> CREATOR = new Creator<ActionLiveAuthInfo>() {
        @Override
        public final ActionLiveAuthInfo createFromParcel(Parcel source) {
            return new ActionLiveAuthInfo(source);
        }

        @Override
        public final ActionLiveAuthInfo[] newArray(int size) {
            return new ActionLiveAuthInfo[size];
        }
    };
}
