/*
 * Holds three referral counters and flattens them to a Parcel as int, int, long. CREATOR rebuilds
 * them in the same order, and Lombok adds getters, equals, hashCode and toString.
 */
package com.it.swip.model.referral;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ReferrerStats implements Parcelable {
    private int  sharedLinks;
    private int  didFirstPaymentCount;
    private long receivedPoints;

    /**
     * Reads mirror writeToParcel: two ints, then a long. A receivedPoints value above the int
     * range, such as 3000000000, survives the round trip.
     */
    protected ReferrerStats(Parcel parcel) {
        this.sharedLinks = parcel.readInt();
        this.didFirstPaymentCount = parcel.readInt();
        this.receivedPoints = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.sharedLinks);
        parcel.writeInt(this.didFirstPaymentCount);
        parcel.writeLong(this.receivedPoints);
    }

    public static final Creator<ReferrerStats> CREATOR = new Creator<ReferrerStats>() {
        @Override
        public ReferrerStats createFromParcel(Parcel parcel) {
            return new ReferrerStats(parcel);
        }

        @Override
        public ReferrerStats[] newArray(int size) {
            return new ReferrerStats[size];
        }
    };

}
