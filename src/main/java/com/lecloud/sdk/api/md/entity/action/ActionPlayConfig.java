/*
 * Holds the playerConfigeration block: watermark, logo, share, online-count and loading-picture
 * settings. Each is an int status, plus a URL for the image settings. fromJson reads them with
 * optInt and optString, and the getters expose them read-only. The Parcelable pair writes and
 * reads the nine fields in declaration order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 活动点播接口的返回相关配置信息
 */
public class ActionPlayConfig implements Parcelable {
    private int watermarkStatus;//水印状态
    private String watermarkUrl;//水印图片
    private int watermarkPos;//水印Position
    private String logoUrl;//logo图片
    private int logoStatus;//logo状态
    private int shareStatus;//分享按钮状态
    private int personNumStatus;//在线人数状态数
    private String loadingPicUrl;//loading页图片
    private int loadingPicStatus;//loading页图片状态

    public ActionPlayConfig() {
        super();
    }

    /**
     * Reads in the order writeToParcel writes: watermarkStatus, watermarkUrl, watermarkPos,
     * logoUrl, logoStatus, shareStatus, personNumStatus, loadingPicUrl, loadingPicStatus. A new
     * field must be added at the same position in both methods.
     */
    protected ActionPlayConfig(Parcel in) {
        this.watermarkStatus = in.readInt();
        this.watermarkUrl = in.readString();
        this.watermarkPos = in.readInt();
        this.logoUrl = in.readString();
        this.logoStatus = in.readInt();
        this.shareStatus = in.readInt();
        this.personNumStatus = in.readInt();
        this.loadingPicUrl = in.readString();
        this.loadingPicStatus = in.readInt();
    }

    /**
     * 使用JsonObject来创建一个对象。
     *
     * @param json 活动点播接口中的playerConfigeration字段
     * @return Info对象
     */
    public static ActionPlayConfig fromJson(JSONObject json) {
        // Null input gives null. An absent status or position key becomes 0 and an absent URL an
        // empty string. Callers therefore see 0 rather than an error when the server omits a
        // setting.
        if (json != null) {
            ActionPlayConfig info = new ActionPlayConfig();
            info.watermarkStatus = json.optInt("watermarkStatus");
            info.watermarkUrl = json.optString("watermarkUrl");
            info.watermarkPos = json.optInt("watermarkPos");
            info.logoUrl = json.optString("logoUrl");
            info.logoStatus = json.optInt("logoStatus");
            info.shareStatus = json.optInt("shareStatus");
            info.personNumStatus = json.optInt("personNumStatus");
            // This assignment order differs from the parcel order, which is harmless here because
            // each value is fetched by its own key.
            info.loadingPicStatus = json.optInt("loadingPicStatus");
            info.loadingPicUrl = json.optString("loadingPicUrl");
            return info;
        }
        return null;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public int getWatermarkPos() {
        return watermarkPos;
    }

    /**
     * The status ints are returned exactly as the server sent them; this class gives them no
     * further meaning.
     */
    public int getWatermarkStatus() {
        return watermarkStatus;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLogoStatus() {
        return logoStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getPersonNumStatus() {
        return personNumStatus;
    }

    public String getLoadingPicUrl() {
        return loadingPicUrl;
    }

    public int getLoadingPicStatus() {
        return loadingPicStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.watermarkStatus);
        dest.writeString(this.watermarkUrl);
        dest.writeInt(this.watermarkPos);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.logoStatus);
        dest.writeInt(this.shareStatus);
        dest.writeInt(this.personNumStatus);
        dest.writeString(this.loadingPicUrl);
        dest.writeInt(this.loadingPicStatus);
    }

    public static final Creator<ActionPlayConfig> CREATOR = new Creator<ActionPlayConfig>() {
        @Override
        public final ActionPlayConfig createFromParcel(Parcel source) {
            return new ActionPlayConfig(source);
        }

        @Override
        public final ActionPlayConfig[] newArray(int size) {
            return new ActionPlayConfig[size];
        }
    };

}
