/*
 * Holds external loyalty data: a nested Points object, a merchant points amount and an
 * availability flag. Values are read through getters and travel as a Parcelable, with the fields
 * written and read in the same order.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalLoyalty implements Parcelable {
    private Points points;
    private double merchantPoints;
    private boolean available;

    public double getMerchantPoints() {
        return merchantPoints;
    }

    public Points getPoints() {
        return points;
    }

    public boolean isAvailable() {
        return available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the Points class name, so reading needs a class loader that can
        // find Points. A null points is written as null and read back as null.
        dest.writeParcelable(this.points, flags);
        dest.writeDouble(this.merchantPoints);
        // The boolean is stored as a byte of 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
    }

    public ExternalLoyalty() {
    }

    protected ExternalLoyalty(Parcel in) {
        this.points = in.readParcelable(Points.class.getClassLoader());
        this.merchantPoints = in.readDouble();
        this.available = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ExternalLoyalty> CREATOR = new Parcelable.Creator<ExternalLoyalty>() {
        @Override
        public ExternalLoyalty createFromParcel(Parcel source) {
            return new ExternalLoyalty(source);
        }

        @Override
        public ExternalLoyalty[] newArray(int size) {
            return new ExternalLoyalty[size];
        }
    };
}
