/*
 * A Parcelable pair of a list position and an offset, both 0 by default. writeToParcel writes the
 * position then the offset. The Parcel constructor and readFromParcel read them back in that same
 * order, so a new field must go in the same place in all three.
 */
package com.cydetec.common.vr.view;

import android.os.Parcel;
import android.os.Parcelable;

public class RecycleViewPosition implements Parcelable {
    private int mLastPosition = 0;
    private int mLastOffset = 0;

    /**
     * Parcelable looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RecycleViewPosition> CREATOR = new RecycleViewPositionCreator();

    public RecycleViewPosition() {
    }

    public RecycleViewPosition(int lastPos, int lastOffset) {
        mLastPosition = lastPos;
        mLastOffset = lastOffset;
    }

    protected RecycleViewPosition(Parcel in) {
        this.mLastPosition = in.readInt();
        this.mLastOffset = in.readInt();
    }

    public int getLastOffset() {
        return this.mLastOffset;
    }

    public int getLastPosition() {
        return this.mLastPosition;
    }

    public void setLastOffset(int mLastOffset) {
        this.mLastOffset = mLastOffset;
    }

    public void setLastPosition(int mLastPosition) {
        this.mLastPosition = mLastPosition;
    }

    /**
     * Overwrites both fields of an existing instance instead of creating a new one.
     */
    public void readFromParcel(Parcel in) {
        this.mLastPosition = in.readInt();
        this.mLastOffset = in.readInt();
    }

    public String toString() {
        return "RecycleViewPosition{mLastPosition=" + this.mLastPosition + ", mLastOffset=" + this.mLastOffset + '}';
    }

    /**
     * Zero means no special objects such as file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mLastPosition);
        dest.writeInt(this.mLastOffset);
    }
}
