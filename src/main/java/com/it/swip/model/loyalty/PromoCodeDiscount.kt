/*
 * Holds one promo code and its discount. Gson maps the discount and promoCode JSON keys onto these
 * fields. The class also implements Parcelable: the discount is written with writeValue, so a null
 * discount survives the round trip, and the code is written as a nullable string.
 */
package com.it.swip.model.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromoCodeDiscount(
        @field:SerializedName("discount")
        val discount: Double?,

        @field:SerializedName("promoCode")
        val promoCode: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PromoCodeDiscount> {
        override fun createFromParcel(parcel: Parcel): PromoCodeDiscount {
            return PromoCodeDiscount(parcel)
        }

        override fun newArray(size: Int): Array<PromoCodeDiscount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag with the value, which lets null be told apart from 0.0.
        parcel.writeValue(discount)
        parcel.writeString(promoCode)
    }

    /**
     * readValue returns the tagged value; the safe cast yields null for a null value or any
     * non-Double value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readString()
    )
}
