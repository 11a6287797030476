/*
 * Parcelable wrapper around a list of TagValueListBean entries, so the whole list travels between
 * Android components as one object. Writing passes the list to Parcel.writeList, which writes each
 * entry as a Parcelable. Reading refills a new ArrayList through CREATOR.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoInput implements Parcelable {


    private List<TagValueListBean> tagValueList;

    public List<TagValueListBean> getTagValueList() {
        return tagValueList;
    }

    public void setTagValueList(List<TagValueListBean> tagValueList) {
        this.tagValueList = tagValueList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.tagValueList);
    }

    public UserInfoInput() {
    }

    protected UserInfoInput(Parcel in) {
        // Allocating the list before readList means the field is non-null after unparceling. A
        // null list written by writeToParcel comes back empty, not null. The class loader lets the
        // entries resolve to TagValueListBean.
        this.tagValueList = new ArrayList<TagValueListBean>();
        in.readList(this.tagValueList, TagValueListBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserInfoInput> CREATOR = new Parcelable.Creator<UserInfoInput>() {
        @Override
        public UserInfoInput createFromParcel(Parcel source) {
            return new UserInfoInput(source);
        }

        @Override
        public UserInfoInput[] newArray(int size) {
            return new UserInfoInput[size];
        }
    };
}
