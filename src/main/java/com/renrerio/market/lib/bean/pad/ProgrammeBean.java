/*
 * Holds one set record (ids, a name, two prices, a main image URL, a sales count, a source set id
 * and a tag list) and carries it between Android components as a Parcelable. writeToParcel and the
 * protected Parcel constructor must visit the fields in one shared order. CREATOR is how Android
 * rebuilds instances from that stream. Tag entries travel as Serializable TagListBean objects
 * inside a generic list.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeBean implements Parcelable {

    private double totalPrice;
    private String setId;
    private String setName;
    private double suitePrice;
    private String suiteMainUrl;
    private int salesCount;
    private int sourceSetId;
    /**
     * May be null on a newly built instance, but after unparceling it is always a non-null list,
     * possibly empty.
     */
    private List<TagListBean> tagList;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public double getSuitePrice() {
        return suitePrice;
    }

    public void setSuitePrice(double suitePrice) {
        this.suitePrice = suitePrice;
    }

    public String getSuiteMainUrl() {
        return suiteMainUrl;
    }

    public void setSuiteMainUrl(String suiteMainUrl) {
        this.suiteMainUrl = suiteMainUrl;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public int getSourceSetId() {
        return sourceSetId;
    }

    public void setSourceSetId(int sourceSetId) {
        this.sourceSetId = sourceSetId;
    }

    /**
     * Leaves every field at its default (0, 0.0 or null) for callers that fill it through setters.
     */
    public ProgrammeBean() {
    }

    /**
     * Entry type for tagList. It is Serializable, not Parcelable, so writeList sends each entry
     * through Java serialization. The values held in its Object-typed tagId and ruleId must be
     * serializable at run time, or writing fails.
     */
    public static class TagListBean implements java.io.Serializable {

        private Object tagId;
        private Object ruleId;
        private String tagValueName;
        private int tagValueId;

        public Object getTagId() {
            return tagId;
        }

        public void setTagId(Object tagId) {
            this.tagId = tagId;
        }

        public Object getRuleId() {
            return ruleId;
        }

        public void setRuleId(Object ruleId) {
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
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // suitePrice is written before totalPrice, which differs from the declaration order. The
        // constructor reads in this exact order, and because both are doubles, reordering only one
        // side would silently swap the two prices.
        dest.writeString(this.setId);
        dest.writeString(this.setName);
        dest.writeDouble(this.suitePrice);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.suiteMainUrl);
        dest.writeInt(this.salesCount);
        dest.writeInt(this.sourceSetId);
        dest.writeList(this.tagList);
    }

    protected ProgrammeBean(Parcel in) {
        this.setId = in.readString();
        this.setName = in.readString();
        this.suitePrice = in.readDouble();
        this.totalPrice = in.readDouble();
        this.suiteMainUrl = in.readString();
        this.salesCount = in.readInt();
        this.sourceSetId = in.readInt();
        // A new list is allocated before readList fills it, so the field is non-null afterwards. A
        // null or empty list sent by writeToParcel comes back empty.
        this.tagList = new ArrayList<TagListBean>();
        in.readList(this.tagList, TagListBean.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the Parcel constructor, and
     * newArray to size arrays of this type.
     */
    public static final Parcelable.Creator<ProgrammeBean> CREATOR = new Parcelable.Creator<ProgrammeBean>() {
        @Override
        public ProgrammeBean createFromParcel(Parcel source) {
            return new ProgrammeBean(source);
        }

        @Override
        public ProgrammeBean[] newArray(int size) {
            return new ProgrammeBean[size];
        }
    };
}
