/*
 * Models one product modifier with an id, name, price and default flag. It is filled by Gson and
 * carried through a Parcel, and it also has a selection flag that is kept only in memory. Equality
 * depends only on externalId, while isContentEqual compares every field.
 */
package com.it.swip.model.pre_order_delivery.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ProductModifier implements Parcelable {

    /**
     * The selection state is excluded from Gson and is not written to the Parcel, so it starts as
     * false after deserializing.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean selected = false;

    private String externalId;

    private Long id;

    private String name;

    private Double price;

    @SerializedName("default")
    private Boolean isDefault;

    public ProductModifier() {
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Unlike equals, this also compares name, price, the default flag and selected, so two
     * modifiers with the same externalId can be equal but not content-equal.
     */
    public boolean isContentEqual(ProductModifier other) {
        return Objects.equals(externalId, other.externalId) &&
                Objects.equals(id, other.id) &&
                Objects.equals(name, other.name) &&
                Objects.equals(price, other.price) &&
                Objects.equals(isDefault, other.isDefault) &&
                Objects.equals(selected, other.selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two modifiers are equal when their externalId values match, and two null ids also count as a
     * match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof  ProductModifier) {
            return Objects.equals(((ProductModifier)obj).externalId, this.externalId);
        }
        return false;
    }

    /**
     * A constant hash stays consistent with the externalId-based equals, but it puts every
     * modifier in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalId);
        dest.writeString(name);
        // writeValue writes the type tag with the Long, so a null id comes back as null.
        dest.writeValue(id);
        // A leading byte of 0 means a null price, and 1 means a double follows.
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price);
        }
        // The nullable Boolean is packed into one byte: 0 for null, 1 for true, 2 for false.
        dest.writeByte((byte) (isDefault == null ? 0 : isDefault ? 1 : 2));
    }

    protected ProductModifier(Parcel in) {
        externalId = in.readString();
        name = in.readString();
        id = (Long) in.readValue(Long.class.getClassLoader());
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readDouble();
        }
        byte b = in.readByte();
        // Turns the byte back: 0 gives null, 1 gives true, and any other value gives false.
        isDefault = b != 0 ? b == 1 : null;
    }

    public static final Creator<ProductModifier> CREATOR = new Creator<ProductModifier>() {
        @Override
        public ProductModifier createFromParcel(Parcel in) {
            return new ProductModifier(in);
        }

        @Override
        public ProductModifier[] newArray(int size) {
            return new ProductModifier[size];
        }
    };
}
