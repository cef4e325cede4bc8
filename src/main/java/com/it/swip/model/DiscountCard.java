/*
 * Holds a loyalty card's identifiers, images, barcode data, points and an optional customer
 * segment update. Cards are ordered by name through NaturalOrderComparator, both as Comparable and
 * as a Comparator. Parceling writes the plain fields in a fixed order, then a presence flag, then
 * the segment fields only when csu is set. The Parcel constructor has to follow the same sequence
 * exactly.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

import app.display.NaturalOrderComparator;

import lombok.Data;

public class DiscountCard implements Parcelable, Comparable<DiscountCard>, Comparator<DiscountCard> {
    private String id;
    private String imageBack;
    private String imageFront;
    private String merchantId;
    private String name;
    private String cardNumber;
    private String barcodeType;
    private String barcodeNumber;
    private String defaultImageFront;
    private CustomerSegmentUpdate csu;
    private String createdAt;
    private int pointsBalance;
    private int pointsReceived;
    private String offerId;

    /**
     * Orders the two arguments by name and never looks at this instance. How null names compare is
     * up to NaturalOrderComparator.
     */
    @Override
    public int compare(DiscountCard o1, DiscountCard o2) {
        return new NaturalOrderComparator<String>().compare(o1.getName(), o2.getName());
    }

    /**
     * Uses the same name ordering as compare, so sorting with either one gives the same order.
     */
    @Override
    public int compareTo(DiscountCard o) {
        return new NaturalOrderComparator<String>().compare(name, o.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null when the card has no segment update, which is the case the presence flag in
     * writeToParcel covers.
     */
    public CustomerSegmentUpdate getCustomerSegmentUpdate() {
        return csu;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is nine strings, createdAt, two ints, offerId, then the customer segment
        // update. The Parcel constructor must read the same sequence.
        dest.writeString(this.id);
        dest.writeString(this.imageBack);
        dest.writeString(this.imageFront);
        dest.writeString(this.merchantId);
        dest.writeString(this.name);
        dest.writeString(this.cardNumber);
        dest.writeString(this.barcodeType);
        dest.writeString(this.barcodeNumber);
        dest.writeString(this.defaultImageFront);
        dest.writeString(this.createdAt);
        dest.writeInt(this.pointsBalance);
        dest.writeInt(this.pointsReceived);
        dest.writeString(this.offerId);
        // Writes 1 followed by the three segment fields, or 0 with nothing after it, so a reader
        // can tell a null csu from one whose fields are null.
        dest.writeInt(this.csu != null ? 1 : 0);
        if (this.csu != null) {
            // The nested class's private fields are accessed directly, which Java allows from the
            // enclosing class.
            dest.writeString(this.csu.merchantName);
            dest.writeInt(this.csu.percent);
            dest.writeString(this.csu.segment);
        }
    }

    public DiscountCard() {
    }

    protected DiscountCard(Parcel in) {
        this.id = in.readString();
        this.imageBack = in.readString();
        this.imageFront = in.readString();
        this.merchantId = in.readString();
        this.name = in.readString();
        this.cardNumber = in.readString();
        this.barcodeType = in.readString();
        this.barcodeNumber = in.readString();
        this.defaultImageFront = in.readString();
        this.createdAt = in.readString();
        this.pointsBalance = in.readInt();
        this.pointsReceived = in.readInt();
        this.offerId = in.readString();
        // A non-zero flag means three segment values follow. With 0, csu stays null and nothing
        // more is read.
        if (in.readInt() != 0) {
            this.csu = new CustomerSegmentUpdate();
            this.csu.merchantName = in.readString();
            this.csu.percent = in.readInt();
            this.csu.segment = in.readString();
        }
    }

    public static final Parcelable.Creator<DiscountCard> CREATOR = new Parcelable.Creator<DiscountCard>() {
        @Override
        public DiscountCard createFromParcel(Parcel source) {
            return new DiscountCard(source);
        }

        @Override
        public DiscountCard[] newArray(int size) {
            return new DiscountCard[size];
        }
    };

    @Data
    public static class CustomerSegmentUpdate {
        private String merchantName;
        private int percent;
        private String segment;
    }
}
