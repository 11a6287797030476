/*
 * Holds the lvInfo block of the action response: id, name, type, state, begin and end times,
 * description, cover image and player page address. fromJson fills these from JSON keys of
 * matching names. The getters expose the values, returning the two times as decimal text. The
 * Parcelable pair copies all nine fields in one fixed order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 活动直播信息数据
 */
public class ActionLvInfo implements Parcelable {
    private String mLvId;//活动直播ID
    private String mLvName;//活动直播名称
    private String mLvType;//活动直播类型
    private int mLvState;//活动直播状态
    private long mBeginTime;//活动直播开始时间
    private long mEndTime;//活动直播结束时间
    private String mDescription;//活动直播描述
    private String mCoverImgUrl;//直播封面图地址
    private String mPlayerPageUrl;//播放页面地址


    public ActionLvInfo(){
        super();
    }

    /**
     * Reading starts with mLvType, not mLvId as the field declarations do, to match writeToParcel.
     * Both methods must stay in step, or later fields are read from the wrong slots.
     */
    protected ActionLvInfo(Parcel in) {
        this.mLvType = in.readString();
        this.mLvId = in.readString();
        this.mLvName = in.readString();
        this.mLvState = in.readInt();
        this.mBeginTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mDescription = in.readString();
        this.mCoverImgUrl = in.readString();
        this.mPlayerPageUrl = in.readString();

    }

    /**
     * 使用JsonObject来创建一个对象。
     *
     * @param json 活动点播接口中的lvInfo字段
     * @return 返回ActionLvInfo
     */
    public static ActionLvInfo fromJson(JSONObject json) {
        // Null input returns null. Missing numeric keys become 0 and missing text keys become
        // empty strings. So a response without beginTime still yields an object, with a begin time
        // of 0.
        if (json != null) {
            ActionLvInfo lvInfo = new ActionLvInfo();
            lvInfo.mLvType = json.optString("lvType");
            lvInfo.mLvId = json.optString("lvId");
            lvInfo.mLvName = json.optString("lvName");
            lvInfo.mLvState = json.optInt("lvState");
            lvInfo.mBeginTime = json.optLong("beginTime");
            lvInfo.mEndTime = json.optLong("endTime");
            lvInfo.mDescription = json.optString("description");
            lvInfo.mCoverImgUrl = json.optString("coverImgUrl");
            lvInfo.mPlayerPageUrl = json.optString("playerPageUrl");
            return lvInfo;
        }
        return null;
    }

    public String getLvType(){
        return mLvType;
    }

    /**
     * Returns mLvId, parsed from the key lvId, under an activity-named getter.
     */
    public String getActivityId() {
        return mLvId;
    }

    /**
     * Converts the raw long with String.valueOf and applies no date formatting. For example, a
     * mBeginTime of 0 (key absent) comes back as "0".
     */
    public String getmActivityBeginTime() {
        return String.valueOf(mBeginTime);
    }

    public String getmActivityEndTime() {
        return String.valueOf(mEndTime);
    }

    public String getActivityName() {
        return mLvName;
    }

    public int getActivityState(){
        return mLvState;
    }

    public String getDescription(){
        return mDescription;
    }

    public String getCoverImgUrl(){
        return mCoverImgUrl;
    }

    public String getPlayerPageUrl(){
        return mPlayerPageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLvType);
        dest.writeString(this.mLvId);
        dest.writeString(this.mLvName);
        dest.writeInt(this.mLvState);
        dest.writeLong(this.mBeginTime);
        dest.writeLong(this.mEndTime);
        dest.writeString(this.mDescription);
        dest.writeString(this.mCoverImgUrl);
        dest.writeString(this.mPlayerPageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionLvInfo> CREATOR = new Creator<ActionLvInfo>() {
        @Override
        public final ActionLvInfo createFromParcel(Parcel source) {
            return new ActionLvInfo(source);
        }

        @Override
        public final ActionLvInfo[] newArray(int size) {
            return new ActionLvInfo[size];
        }
    };
}
