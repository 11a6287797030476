/*
 * Models the data object of the action response. fromJson fills it from the lvInfo, playInfo and
 * playerConfigeration objects by calling each child class's own fromJson, and also reads a
 * timestamp. The Parcelable methods carry the same four fields, and the parcel constructor must
 * read them in exactly the order writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 活动点播接口的基础信息数据
 */
public class ActionDataInfo implements Parcelable {
    private long timestamp;
    private ActionLvInfo lv_info;

    private ActionPlayInfo action_play_info;
    private ActionPlayConfig action_live_config;

    public ActionDataInfo() {
        super();
    }

    /**
     * Reads lv_info, play info, config and then timestamp; changing this order without changing
     * writeToParcel would misread every later field. Each class loader is passed so the nested
     * Parcelable types can be instantiated.
     */
    protected ActionDataInfo(Parcel in) {
        this.lv_info = in.readParcelable(ActionLvInfo.class.getClassLoader());
        this.action_play_info = in.readParcelable(ActionPlayInfo.class
                .getClassLoader());
        this.action_live_config = in.readParcelable(ActionPlayConfig.class
                .getClassLoader());
        this.timestamp = in.readLong();

    }

    /**
     * 使用JsonObject来创建一个对象。
     *
     * @param json 活动点播接口中的Data字段
     * @return 返回ActionDataInfo
     */
    public static ActionDataInfo fromJson(JSONObject json) {
        // Null input gives null. A missing child object gives a null field, because optJSONObject
        // returns null and each child's fromJson returns null for it.
        if (json != null) {
            ActionDataInfo dataInfo = new ActionDataInfo();
            dataInfo.lv_info = ActionLvInfo.fromJson(json.optJSONObject("lvInfo"));
            dataInfo.action_play_info = ActionPlayInfo.fromJson(json.optJSONObject("playInfo"));
            dataInfo.action_live_config = ActionPlayConfig.fromJson(json.optJSONObject(
                    "playerConfigeration"));
            // optLong gives 0 when the key is absent or not numeric.
            dataInfo.timestamp = json.optLong("timestamp");
            return dataInfo;
        }
        return null;
    }

    public ActionPlayConfig getActionLiveConfig() {
        return action_live_config;
    }

    public ActionPlayInfo getActionPlayInfo() {
        return action_play_info;
    }

    public ActionLvInfo getLvInfo(){
        return lv_info;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lv_info, flags);
        dest.writeParcelable(action_play_info, flags);
        dest.writeParcelable(action_live_config, flags);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionDataInfo> CREATOR = new Creator<ActionDataInfo>() {
        @Override
        public final ActionDataInfo createFromParcel(Parcel source) {
            return new ActionDataInfo(source);
        }

        @Override
        public final ActionDataInfo[] newArray(int size) {
            return new ActionDataInfo[size];
        }
    };
}
