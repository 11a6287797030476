/*
 * Base for share items: holds an int shareType chosen by subclasses and an optional extraData JSON
 * string that can be parsed into a caller-supplied class. Only extraData is parcelled, so
 * subclasses must set shareType themselves.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cydetec.common.vr.bridge2.util.JsonUtils;

public class RsBaseShareModel implements Parcelable {
    protected int shareType;
    protected String extraData;

    public RsBaseShareModel() {
    }

    /**
     * Returns null when model is null or extraData is null or empty. Otherwise JsonUtils.fromJson
     * parses extraData into an instance of model.
     */
    public <T> T convertToShareModel(Class<T> model) {
        if (model != null && isOutSideImpl()) {
            return JsonUtils.fromJson(extraData, model);
        }
        return null;
    }

    public int getShareType() {
        return shareType;
    }

    public boolean isOutSideImpl() {
        return !TextUtils.isEmpty(extraData);
    }

    /**
     * Reads only extraData, the same single string writeToParcel writes.
     */
    public void readFromParcel(Parcel in) {
        extraData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extraData);
    }

    protected RsBaseShareModel(Parcel in) {
        extraData = in.readString();
    }

    public static final Creator<RsBaseShareModel> CREATOR = new Creator<RsBaseShareModel>() {
        @Override
        public RsBaseShareModel createFromParcel(Parcel in) {
            return new RsBaseShareModel(in);
        }

        @Override
        public RsBaseShareModel[] newArray(int size) {
            return new RsBaseShareModel[size];
        }
    };
}
