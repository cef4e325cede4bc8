/*
 * Holds a total discount and its DiscountCalcItem lines. The discount has a getter and a setter,
 * while the list has no accessor in this class. The Parcel round trip writes and reads the double
 * first, then the typed list.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscountCalcResult implements Parcelable {
    private List<DiscountCalcItem> lines;
    private double discount;

    public DiscountCalcResult() {
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written before the list, which matches the read order in the Parcel constructor.
        dest.writeDouble(discount);
        dest.writeTypedList(lines);
    }

    protected DiscountCalcResult(Parcel in) {
        discount = in.readDouble();
        // Each line is rebuilt through DiscountCalcItem.CREATOR, and a null list that was written
        // comes back as null.
        lines = in.createTypedArrayList(DiscountCalcItem.CREATOR);
    }

    public static final Parcelable.Creator<DiscountCalcResult> CREATOR = new Parcelable.Creator<DiscountCalcResult>() {
        @Override
        public DiscountCalcResult createFromParcel(Parcel source) {
            return new DiscountCalcResult(source);
        }

        @Override
        public DiscountCalcResult[] newArray(int size) {
            return new DiscountCalcResult[size];
        }
    };
}
