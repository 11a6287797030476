/*
 * Carries one feature-video entry, made of ten strings and an int sourceType, and lets it move
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor are a
 * matched pair: the constructor reads back exactly the fields writeToParcel writes, in the same
 * order. Android reaches that constructor through CREATOR. Every string field has a getter and a
 * setter. sourceType starts at 1 and has only a getter, so in this class it changes only when a
 * parcel is read.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 描述：特色视频
 */
public class ItemFeatureVideoListBean implements Parcelable {
    private String videoTitle;
    private String videoId;
    private String videoCode;///视频code
    private String videoName;///视频名称
    private String videoPictureUrl;///视频首帧封面
    private String videoLabel;
    private String videoUrl;
    private String featureName;
    private String featurePictureUrl;
    private String categoryName;

    @Expose
    private int sourceType = 1;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPictureUrl() {
        return videoPictureUrl;
    }

    public void setVideoPictureUrl(String videoPictureUrl) {
        this.videoPictureUrl = videoPictureUrl;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public void setVideoLabel(String videoLabel) {
        this.videoLabel = videoLabel;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeaturePictureUrl() {
        return featurePictureUrl;
    }

    public void setFeaturePictureUrl(String featurePictureUrl) {
        this.featurePictureUrl = featurePictureUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * There is no setter, so this stays 1 unless the object was read from a parcel or had its
     * fields set by reflection.
     */
    public int getSourceType() {
        return sourceType;
    }

    @Override
    public String toString() {
        // Prints the ten string fields in declaration order but not sourceType, so two beans that
        // differ only there print the same.
        return "ItemFeatureVideoListBean{" +
                "videoTitle='" + videoTitle + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoCode='" + videoCode + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoPictureUrl='" + videoPictureUrl + '\'' +
                ", videoLabel='" + videoLabel + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", featureName='" + featureName + '\'' +
                ", featurePictureUrl='" + featurePictureUrl + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and the Parcel constructor must read the same
        // fields in exactly this order. Adding, removing or moving a field on one side only shifts
        // every later read. Null strings are allowed: writeString records them and readString
        // returns null.
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoId);
        dest.writeString(this.videoCode);
        dest.writeString(this.videoName);
        dest.writeString(this.videoPictureUrl);
        dest.writeString(this.videoLabel);
        dest.writeString(this.videoUrl);
        dest.writeString(this.featureName);
        dest.writeString(this.featurePictureUrl);
        dest.writeString(this.categoryName);
        dest.writeInt(this.sourceType);
    }

    public ItemFeatureVideoListBean() {
    }

    protected ItemFeatureVideoListBean(Parcel in) {
        this.videoTitle = in.readString();
        this.videoId = in.readString();
        this.videoCode = in.readString();
        this.videoName = in.readString();
        this.videoPictureUrl = in.readString();
        this.videoLabel = in.readString();
        this.videoUrl = in.readString();
        this.featureName = in.readString();
        this.featurePictureUrl = in.readString();
        this.categoryName = in.readString();
        this.sourceType = in.readInt();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public static final
     * and be called CREATOR.
     */
    public static final Parcelable.Creator<ItemFeatureVideoListBean> CREATOR = new Parcelable.Creator<ItemFeatureVideoListBean>() {
        @Override
        public ItemFeatureVideoListBean createFromParcel(Parcel source) {
            return new ItemFeatureVideoListBean(source);
        }

        @Override
        public ItemFeatureVideoListBean[] newArray(int size) {
            return new ItemFeatureVideoListBean[size];
        }
    };
}
