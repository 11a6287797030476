/*
 * Holds the playInfo block: an ark value, an ad description, time-shift and full-view flags, a
 * play type and a list of live streams. fromJson builds the ad part through SspadInfo and the list
 * through LiveInfo.fromJsonArray. Helper methods turn the int flags into booleans or text and look
 * streams up by index or id. The Parcelable pair moves the seven fields in one fixed order, with
 * the list last.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.sspad.SspadInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * 活动点播接口返回信息
 */
public class ActionPlayInfo implements Parcelable {
    private String mArk;//aRkid
    private SspadInfo mSspadInfo;

    private int mNeedTimeShift;//是否支持时移，1为支持
    private int mNeedFullView;

    private int liveNum;
    private int playType;// 1为rtmp/2为hls
    private List<LiveInfo> lives;


    public ActionPlayInfo() {
        super();
    }

    /**
     * Order mirrors writeToParcel. The list is rebuilt with LiveInfo.CREATOR, so it must have been
     * written with writeTypedList.
     */
    protected ActionPlayInfo(Parcel in) {
        this.mArk = in.readString();
        this.mSspadInfo = in.readParcelable(SspadInfo.class.getClassLoader());
        this.mNeedTimeShift = in.readInt();
        this.mNeedFullView = in.readInt();
        this.liveNum = in.readInt();
        this.playType = in.readInt();
        this.lives = in.createTypedArrayList(LiveInfo.CREATOR);
    }

    /**
     * 使用JsonObject来创建一个对象。
     *
     * @param json 活动点播接口中的playInfo字段
     * @return Info对象
     */
    public static ActionPlayInfo fromJson(JSONObject json) {
        if (json != null) {
            ActionPlayInfo info = new ActionPlayInfo();
            info.mArk = json.optString("ark");
            info.mSspadInfo = SspadInfo.fromJson(json.optJSONObject("sspAd"));
            info.mNeedFullView = json.optInt("needFullView");
            // optInt gives 0 for a missing flag, which enableTimeShift reads as off.
            info.mNeedTimeShift = json.optInt("needTimeShift");

            info.playType = json.optInt("playType");
            info.liveNum = json.optInt("liveNum");
            info.lives = LiveInfo.fromJsonArray(json.optJSONArray("lives"));
            return info;
        }
        return null;
    }

    public String getArk() {
        return mArk;
    }

    public void setArk(String ark) {
        this.mArk = ark;
    }

    public SspadInfo getSspadInfo() {
        return mSspadInfo;
    }

    /**
     * True only for the value 1; for example, 1 gives true, while 0 or 2 give false.
     */
    public boolean enableTimeShift() {
        return mNeedTimeShift == 1;
    }

    public int getAbTimeShift() {
        return mNeedTimeShift;
    }

    /**
     * Converts the int to decimal text, so 1 becomes "1"; setNeedFullView parses such text back.
     */
    public String getNeedFullView() {
        return Integer.toString(mNeedFullView);
    }

    public void setNeedFullView(String fullView) {
        // Null or empty text keeps the current value. Non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(fullView)) {
            mNeedFullView = Integer.parseInt(fullView);
        }
    }


    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public int getPlayType() {
        return playType;
    }

    public List<LiveInfo> getLiveInfos() {
        return lives;
    }

    public void setLiveInfos(List<LiveInfo> liveInfos) {
        this.lives = liveInfos;
    }

    public LiveInfo getLiveInfo(int i) {
        // A null or empty list gives null. Otherwise the index goes straight to List.get, so it
        // must lie in 0..size-1.
        if (lives == null || lives.size() == 0){
            return null;
        }
        return lives.get(i);
    }

    public LiveInfo getLiveInfoById(String id) {
        if (lives != null) {
            // Linear search that returns the first stream whose id equals the argument. Returns
            // null if nothing matches or the list is null.
            for (LiveInfo liveInfo : lives) {
                if (liveInfo.getLiveId().equals(id)) {
                    return liveInfo;
                }
            }
        }
        return null;
    }

    /**
     * Following the field comment, 2 means HLS and 1 means RTMP; any other value makes both checks
     * false.
     */
    public boolean playTypeHls() {
        return playType == 2;
    }

    public boolean playTypeRtmp() {
        return playType == 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mArk);
        dest.writeParcelable(this.mSspadInfo, flags);
        dest.writeInt(this.mNeedTimeShift);
        dest.writeInt(this.mNeedFullView);
        dest.writeInt(this.liveNum);
        dest.writeInt(this.playType);
        dest.writeTypedList(lives);

    }

    public static final Creator<ActionPlayInfo> CREATOR = new Creator<ActionPlayInfo>() {
        @Override
        public final ActionPlayInfo createFromParcel(Parcel source) {
            return new ActionPlayInfo(source);
        }

        @Override
        public final ActionPlayInfo[] newArray(int size) {
            return new ActionPlayInfo[size];
        }
    };
}
