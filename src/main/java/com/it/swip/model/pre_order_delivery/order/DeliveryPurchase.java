/*
 * Extends Purchase with an image id, a discount and two flags, and carries them through a Parcel
 * after the fields of the base class. The superclass writes and reads its part first, and this
 * class's four fields follow in a fixed order.
 */
package com.it.swip.model.pre_order_delivery.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.it.swip.model.Purchase;

public class DeliveryPurchase extends Purchase {

    private String imageID;

    private Double discount;

    private boolean isAvailable;

    private boolean isCutlery;

    public DeliveryPurchase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getDiscount() {
        return discount;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isCutlery() {
        return isCutlery;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields come first because the Parcel constructor calls super(in) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(imageID == null ? "" : imageID);
        // A null discount is written as 0, so after a round trip it reads back as 0.0 rather than
        // null.
        dest.writeDouble(discount == null ? 0 : discount);
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeByte((byte) (isCutlery ? 1 : 0));
    }

    public static final Parcelable.Creator<DeliveryPurchase> CREATOR = new Parcelable.Creator<DeliveryPurchase>() {
        @Override
        public DeliveryPurchase createFromParcel(Parcel in) {
            return new DeliveryPurchase(in);
        }

        @Override
        public DeliveryPurchase[] newArray(int size) {
            return new DeliveryPurchase[size];
        }
    };

    /**
     * Reads the four fields in the same order writeToParcel writes them, after the superclass has
     * read its own.
     */
    public DeliveryPurchase(Parcel in) {
        super(in);
        this.imageID = in.readString();
        this.discount = in.readDouble();
        this.isAvailable = in.readByte() != 0;
        this.isCutlery = in.readByte() != 0;
    }
}
