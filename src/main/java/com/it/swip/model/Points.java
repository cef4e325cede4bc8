/*
 * Holds added, removed and total counts as longs and parcels them in that order. total is stored
 * and parceled but has no getter, and nothing here computes it from added and removed.
 * ExternalLoyalty nests this class through writeParcelable.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Points implements Parcelable {
    public long getAdded() {
        return added;
    }

    public long getRemoved() {
        return removed;
    }

    private long added;
    private long removed;
    private long total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.added);
        dest.writeLong(this.removed);
        dest.writeLong(this.total);
    }

    public Points() {
    }

    /**
     * Reads the three longs in the order they were written, added, removed, total.
     */
    protected Points(Parcel in) {
        this.added = in.readLong();
        this.removed = in.readLong();
        this.total = in.readLong();
    }

    public static final Parcelable.Creator<Points> CREATOR = new Parcelable.Creator<Points>() {
        @Override
        public Points createFromParcel(Parcel source) {
            return new Points(source);
        }

        @Override
        public Points[] newArray(int size) {
            return new Points[size];
        }
    };
}
