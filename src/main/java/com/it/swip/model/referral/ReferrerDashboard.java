/*
 * Groups referrer statistics with the list of referral stores so the pair can travel as one
 * Parcelable. The nested objects use their own parcel logic and are restored through the
 * ReferrerStats class loader and ReferralStore.CREATOR.
 */
package com.it.swip.model.referral;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ReferrerDashboard implements Parcelable {
    private ReferrerStats stats;
    private List<ReferralStore> stores;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * stats is written as a self-describing Parcelable, which may be null, and stores as a typed
     * list. The constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.stats, i);
        parcel.writeTypedList(this.stores);
    }

    protected ReferrerDashboard(Parcel parcel) {
        this.stats = (ReferrerStats) parcel.readParcelable(ReferrerStats.class.getClassLoader());
        this.stores = parcel.createTypedArrayList(ReferralStore.CREATOR);
    }

    public static final Creator<ReferrerDashboard> CREATOR = new Creator<ReferrerDashboard>() {
        @Override
        public ReferrerDashboard createFromParcel(Parcel parcel) {
            return new ReferrerDashboard(parcel);
        }

        @Override
        public ReferrerDashboard[] newArray(int size) {
            return new ReferrerDashboard[size];
        }
    };


}
