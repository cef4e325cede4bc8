/*
 * Holds a cashback total plus the CashbackCalcItem lines behind it, and only the total has a
 * getter. Parceling writes the double first and then the typed list, and the Parcel constructor
 * reads them back in that order.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CashbackCalcResult implements Parcelable {
    private double total;
    private List<CashbackCalcItem> lines;

    public double getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.total);
        // When lines is null, writeTypedList writes a marker that createTypedArrayList turns back
        // into null.
        dest.writeTypedList(this.lines);
    }

    public CashbackCalcResult() {
    }

    protected CashbackCalcResult(Parcel in) {
        this.total = in.readDouble();
        // Each element is rebuilt through CashbackCalcItem.CREATOR, so the item's own write and
        // read order has to match as well.
        this.lines = in.createTypedArrayList(CashbackCalcItem.CREATOR);
    }

    public static final Parcelable.Creator<CashbackCalcResult> CREATOR = new Parcelable.Creator<CashbackCalcResult>() {
        @Override
        public CashbackCalcResult createFromParcel(Parcel source) {
            return new CashbackCalcResult(source);
        }

        @Override
        public CashbackCalcResult[] newArray(int size) {
            return new CashbackCalcResult[size];
        }
    };
}
