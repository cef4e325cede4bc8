/*
 * Carries one referral-program store entry between Android components. writeToParcel flattens the
 * seven fields in a fixed sequence, and CREATOR rebuilds an instance through the protected
 * constructor, which reads them back in that same sequence. Lombok supplies getters, equals,
 * hashCode, toString and a no-argument constructor.
 */
package com.it.swip.model.referral;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class ReferralStore implements Parcelable {
    private String merchantId;
    private String storeId;
    private String logoId;
    private String referralProgramId;
    private String title;
    private int count;
    private int referrerPoints;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first, then the two ints. A null string is written with a null marker and read
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.merchantId);
        parcel.writeString(this.storeId);
        parcel.writeString(this.logoId);
        parcel.writeString(this.referralProgramId);
        parcel.writeString(this.title);
        parcel.writeInt(this.count);
        parcel.writeInt(this.referrerPoints);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping two string reads would put
     * storeId's text into merchantId without any error.
     */
    protected ReferralStore(Parcel parcel) {
        this.merchantId = parcel.readString();
        this.storeId = parcel.readString();
        this.logoId = parcel.readString();
        this.referralProgramId = parcel.readString();
        this.title = parcel.readString();
        this.count = parcel.readInt();
        this.referrerPoints = parcel.readInt();
    }
    public static final Creator<ReferralStore> CREATOR = new Creator<ReferralStore>() {
        @Override
        public ReferralStore createFromParcel(Parcel parcel) {
            return new ReferralStore(parcel);
        }

        @Override
        public ReferralStore[] newArray(int size) {
            return new ReferralStore[size];
        }
    };
}
