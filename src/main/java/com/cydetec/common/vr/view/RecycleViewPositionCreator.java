/*
 * Rebuilds RecycleViewPosition objects for Parcelable. createFromParcel leaves the reading to the
 * protected Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package com.cydetec.common.vr.view;

import android.os.Parcel;
import android.os.Parcelable;

final class RecycleViewPositionCreator implements Parcelable.Creator<RecycleViewPosition> {
    @Override
    public RecycleViewPosition createFromParcel(Parcel source) {
        return new RecycleViewPosition(source);
    }

    @Override
    public RecycleViewPosition[] newArray(int size) {
        return new RecycleViewPosition[size];
    }
}
