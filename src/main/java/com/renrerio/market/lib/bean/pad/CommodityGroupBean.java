/*
 * Describes a product group that may arrive under either of two field pairs,
 * padProductGroupId/padProductGroupName or id/groupName. Callers can read it through the pad-style
 * getters in both cases. Those getters fill an empty pad field from its counterpart when called,
 * so reading changes state. It is Parcelable, with the four strings written and read in the same
 * order.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CommodityGroupBean implements Parcelable {
    private String padProductGroupId;
    private String padProductGroupName;

    private String id;
    private String groupName;

    /**
     * When padProductGroupId is null or "", it is overwritten with id and kept. With
     * padProductGroupId null and id "7", this returns "7". A later setId("8") no longer affects
     * it, because the field is now non-empty. A parcel written after this call carries "7" in both
     * slots.
     */
    public String getPadProductGroupId() {
        if (TextUtils.isEmpty(padProductGroupId)) {
            this.padProductGroupId = id;
        }
        return padProductGroupId;
    }

    public void setPadProductGroupId(String padProductGroupId) {
        this.padProductGroupId = padProductGroupId;
    }

    public String getPadProductGroupName() {
        if (TextUtils.isEmpty(padProductGroupName)) {
            this.padProductGroupName = groupName;
        }
        return padProductGroupName;
    }

    public void setPadProductGroupName(String padProductGroupName) {
        this.padProductGroupName = padProductGroupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.padProductGroupId);
        dest.writeString(this.padProductGroupName);
        dest.writeString(this.id);
        dest.writeString(this.groupName);
    }

    public CommodityGroupBean() {
    }

    protected CommodityGroupBean(Parcel in) {
        this.padProductGroupId = in.readString();
        this.padProductGroupName = in.readString();
        this.id = in.readString();
        this.groupName = in.readString();
    }

    public static final Creator<CommodityGroupBean> CREATOR = new Creator<CommodityGroupBean>() {
        @Override
        public CommodityGroupBean createFromParcel(Parcel source) {
            return new CommodityGroupBean(source);
        }

        @Override
        public CommodityGroupBean[] newArray(int size) {
            return new CommodityGroupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
