/*
 * Parcelable summary of one set: an id, a name, a price held as text, a picture URL, a source set
 * id, an item count and a list of tag strings. writeToParcel and the Parcel constructor walk these
 * fields in the same order. CREATOR lets Android rebuild instances from that stream.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeMatchListBean implements Parcelable {

    private String setId;
    private String setName;
    /**
     * Unlike the double prices in ProgrammeBean, this price is a String, so callers format or
     * parse it themselves.
     */
    private String setPrice;
    private String setPicUrl;
    private int sourceSetId;

    private int itemNum;
    private List<String> setTagList;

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

    public String getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(String setPrice) {
        this.setPrice = setPrice;
    }

    public String getSetPicUrl() {
        return setPicUrl;
    }

    public void setSetPicUrl(String setPicUrl) {
        this.setPicUrl = setPicUrl;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public List<String> getSetTagList() {
        return setTagList;
    }

    public void setSetTagList(List<String> setTagList) {
        this.setTagList = setTagList;
    }




    public HomeMatchListBean() {
    }

    public int getSourceSetId() {
        return sourceSetId;
    }

    public void setSourceSetId(int sourceSetId) {
        this.sourceSetId = sourceSetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.setId);
        dest.writeString(this.setName);
        dest.writeString(this.setPrice);
        dest.writeString(this.setPicUrl);
        // The two ints are written as sourceSetId then itemNum, and the constructor reads them in
        // that order. Because both are ints, swapping only one side would not fail but would
        // silently exchange their values.
        dest.writeInt(this.sourceSetId);
        dest.writeInt(this.itemNum);
        dest.writeStringList(this.setTagList);
    }

    protected HomeMatchListBean(Parcel in) {
        this.setId = in.readString();
        this.setName = in.readString();
        this.setPrice = in.readString();
        this.setPicUrl = in.readString();
        this.sourceSetId = in.readInt();
        this.itemNum = in.readInt();
        // A null tag list written by writeStringList reads back as null, so callers still need a
        // null check after unparceling.
        this.setTagList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<HomeMatchListBean> CREATOR = new Parcelable.Creator<HomeMatchListBean>() {
        @Override
        public HomeMatchListBean createFromParcel(Parcel source) {
            return new HomeMatchListBean(source);
        }

        @Override
        public HomeMatchListBean[] newArray(int size) {
            return new HomeMatchListBean[size];
        }
    };
}
