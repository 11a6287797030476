/*
 * Parcelable record of one tag value: a tag id, a rule id, a display name and a numeric value id.
 * It is built either through the four-argument constructor or from a Parcel via CREATOR.
 * UserInfoInput carries lists of these entries inside its own parcel.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class TagValueListBean implements Parcelable  {

    private String tagId;
    private String ruleId;
    private String tagValueName;
    private int tagValueId;

    /**
     * With no public no-arg constructor, every direct instance must supply all four values, though
     * either id may still be null.
     */
    public TagValueListBean(String tagId, String ruleId, String tagValueName, int tagValueId) {
        this.tagId = tagId;
        this.ruleId = ruleId;
        this.tagValueName = tagValueName;
        this.tagValueId = tagValueId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getTagValueName() {
        return tagValueName;
    }

    public void setTagValueName(String tagValueName) {
        this.tagValueName = tagValueName;
    }

    public int getTagValueId() {
        return tagValueId;
    }

    public void setTagValueId(int tagValueId) {
        this.tagValueId = tagValueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values back in this same order. Reordering only
        // one side hands the strings to the wrong fields.
        dest.writeString(this.tagId);
        dest.writeString(this.ruleId);
        dest.writeString(this.tagValueName);
        dest.writeInt(this.tagValueId);
    }

    protected TagValueListBean(Parcel in) {
        this.tagId = in.readString();
        this.ruleId = in.readString();
        this.tagValueName = in.readString();
        this.tagValueId = in.readInt();
    }

    public static final Parcelable.Creator<TagValueListBean> CREATOR = new Parcelable.Creator<TagValueListBean>() {
        @Override
        public TagValueListBean createFromParcel(Parcel source) {
            return new TagValueListBean(source);
        }

        @Override
        public TagValueListBean[] newArray(int size) {
            return new TagValueListBean[size];
        }
    };
}
