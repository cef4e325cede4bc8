/*
 * Carries loyalty totals, discounts and a list of PromoCodeDiscount entries between Android
 * components as a Parcelable. Setters are private, so outside code sees either the zero defaults
 * or the values read by the Parcel constructor. writeToParcel and that constructor handle the same
 * six fields in the same order (int, int, double, double, list, double), and the two must stay
 * aligned.
 */
package com.it.swip.model.loyalty

import android.os.Parcel
import android.os.Parcelable

class LoyaltyCalcStats() : Parcelable {

    var collectedTotal: Int? = 0
        private set
    /**
     * Copies collectedTotal's initial value (0) at construction; it is not linked to
     * collectedTotal afterwards. discount and certificate below start at 0.0 the same way.
     */
    var awardsTotal = collectedTotal
        private set

    var favoriteDiscount: Double? = 0.0
        private set
    var discount = favoriteDiscount
        private set

    var promoCodeDiscounts: List<PromoCodeDiscount>? = emptyList()
        private set
    var certificate = discount
        private set

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null fields are written as 0, 0.0 or an empty list, so a null value reads back as zero
        // or empty rather than null.
        parcel.writeInt(collectedTotal ?: 0)
        parcel.writeInt(awardsTotal ?: 0)
        parcel.writeDouble(favoriteDiscount ?: 0.0)
        parcel.writeDouble(discount ?: 0.0)
        parcel.writeTypedList(promoCodeDiscounts ?: emptyList<PromoCodeDiscount>())
        parcel.writeDouble(certificate ?: 0.0)
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value.
     */
    constructor(parcel: Parcel) : this() {
        collectedTotal = parcel.readInt()
        awardsTotal = parcel.readInt()
        favoriteDiscount = parcel.readDouble()
        discount = parcel.readDouble()
        promoCodeDiscounts = parcel.createTypedArrayList(PromoCodeDiscount.CREATOR)
        certificate = parcel.readDouble()
    }

    /**
     * The companion is named CREATOR because Android's Parcelable machinery looks up a field of
     * that name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LoyaltyCalcStats> {
        override fun createFromParcel(parcel: Parcel): LoyaltyCalcStats {
            return LoyaltyCalcStats(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyCalcStats?> {
            return arrayOfNulls(size)
        }
    }
}
