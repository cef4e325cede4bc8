/*
 * Holds one discount calculation line as a Parcelable. Its Parcel order is discount, programId,
 * description, purchaseCount, cboRequiredCount, which is not the order CashbackCalcItem uses. The
 * only constructor declared here reads from a Parcel.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscountCalcItem implements Parcelable {
    private double discount;
    private long programId;
    private String description;
    private int purchaseCount;
    private int cboRequiredCount;

    /**
     * Must read the fields in the order writeToParcel writes them; a change on one side alone
     * shifts every later field.
     */
    protected DiscountCalcItem(Parcel in) {
        discount = in.readDouble();
        programId = in.readLong();
        description = in.readString();
        purchaseCount = in.readInt();
        cboRequiredCount = in.readInt();
    }

    public static final Creator<DiscountCalcItem> CREATOR = new Creator<DiscountCalcItem>() {
        @Override
        public DiscountCalcItem createFromParcel(Parcel in) {
            return new DiscountCalcItem(in);
        }

        @Override
        public DiscountCalcItem[] newArray(int size) {
            return new DiscountCalcItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(discount);
        dest.writeLong(programId);
        dest.writeString(description);
        dest.writeInt(purchaseCount);
        dest.writeInt(cboRequiredCount);
    }
}
