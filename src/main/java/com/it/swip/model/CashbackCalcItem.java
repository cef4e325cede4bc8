/*
 * Holds one cashback calculation line so it can be passed as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order (long, string, double, int, int).
 * CashbackCalcResult rebuilds its list of lines through CREATOR.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CashbackCalcItem implements Parcelable {
    private long programId;
    private String description;
    private double cashback;
    private int purchaseCount;
    private int cboRequiredCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.programId);
        dest.writeString(this.description);
        dest.writeDouble(this.cashback);
        dest.writeInt(this.purchaseCount);
        dest.writeInt(this.cboRequiredCount);
    }

    public CashbackCalcItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; if either side is reordered, every later
     * value is read into the wrong field.
     */
    public CashbackCalcItem(Parcel in) {
        this.programId = in.readLong();
        this.description = in.readString();
        this.cashback = in.readDouble();
        this.purchaseCount = in.readInt();
        this.cboRequiredCount = in.readInt();
    }

    public static final Parcelable.Creator<CashbackCalcItem> CREATOR = new Parcelable.Creator<CashbackCalcItem>() {
        @Override
        public CashbackCalcItem createFromParcel(Parcel source) {
            return new CashbackCalcItem(source);
        }

        @Override
        public CashbackCalcItem[] newArray(int size) {
            return new CashbackCalcItem[size];
        }
    };
}
