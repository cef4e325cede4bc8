/*
 * Represents one purchased item: its ids, name, quantity, amount, price, size, unit and modifiers.
 * The fields marked @Expose and @SerializedName map to Gson JSON keys. unit and modifiers carry no
 * such annotations, but they are still parceled. An instance can be read from a Parcel or copied
 * from a DeliveryPurchase. The nullable productSizeId needs a presence byte because a Parcel long
 * cannot hold null.
 */
package com.it.swip.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase;
import com.it.swip.model.pre_order_delivery.product.ProductModifier;

import java.util.ArrayList;
import java.util.List;

public class Purchase implements Parcelable {

    /**
     * Starts as an empty list, so a Purchase built with the no-argument constructor returns an
     * empty list instead of null. The other constructors replace it.
     */
    private List<ProductModifier> modifiers = new ArrayList<>();

    public List<ProductModifier> getModifiers() {
        return modifiers;
    }

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("id")
    protected String mId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("productId")
    protected String mProductId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    protected String mName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("quantity")
    protected double mQuantity;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("amount")
    protected double mAmount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("price")
    protected double mPrice;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("productSizeName")
    protected String productSizeName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("productSizeId")
    protected Long productSizeId;

    protected String unit;

    /**
     * Reads the presence byte written by writeProductSizeId: 0x00 means null, and any other value
     * means a long follows.
     */
    private void readProductSizeId(Parcel in) {
        boolean notNull = in.readByte() != ((byte) 0x00);
        this.productSizeId = notNull ? in.readLong() : null;

    }

    /**
     * A null check is needed because writeLong takes a primitive, and unboxing a null Long would
     * throw. A 0x00 byte alone marks null; 0x01 is followed by the value.
     */
    private void writeProductSizeId(Parcel dest) {
        if (productSizeId == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(this.productSizeId);
        }
    }

    public double getAmount() {
          return mAmount;
      }

    public String getId() {
          return mId;
      }

    public String getName() {
          return mName;
      }

    public double getPrice() {
          return mPrice;
      }

    public String getProductId() {
        return mProductId;
    }

    public Long getProductSizeId(){
        return productSizeId;
    }

    public String getProductSizeName(){
        return productSizeName;
    }

    public double getQuantity() {
          return mQuantity;
      }

    public String getUnit() {
          return unit;
      }

    public Purchase() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * productSizeId is written after the modifiers and before productSizeName, and the Parcel
     * constructor has to read in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mProductId);
        dest.writeString(this.mName);
        dest.writeDouble(this.mQuantity);
        dest.writeDouble(this.mAmount);
        dest.writeDouble(this.mPrice);
        dest.writeString(this.unit);
        dest.writeTypedList(this.modifiers);
        writeProductSizeId(dest);
        dest.writeString(this.productSizeName);
    }

    protected Purchase(Parcel in) {
        this.mId = in.readString();
        this.mProductId = in.readString();
        this.mName = in.readString();
        this.mQuantity = in.readDouble();
        this.mAmount = in.readDouble();
        this.mPrice = in.readDouble();
        this.unit = in.readString();
        // Rebuilds the modifiers through ProductModifier.CREATOR. If the list was written as null,
        // modifiers becomes null here rather than empty.
        this.modifiers = in.createTypedArrayList(ProductModifier.CREATOR);
        readProductSizeId(in);
        this.productSizeName = in.readString();
    }

    /**
     * Copies each field from the DeliveryPurchase. modifiers takes whatever getModifiers returns,
     * and no copy is made here.
     */
    public Purchase(DeliveryPurchase purchase){
        this.mId = purchase.getId();
        this.mProductId = purchase.getProductId();
        this.mName = purchase.getName();
        this.mQuantity = purchase.getQuantity();
        this.mAmount = purchase.getAmount();
        this.mPrice = purchase.getPrice();
        this.unit = purchase.getUnit();
        this.modifiers = purchase.getModifiers();
        this.productSizeName = purchase.getProductSizeName();
        this.productSizeId = purchase.getProductSizeId();
    }

    public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel source) {
            return new Purchase(source);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };
}
