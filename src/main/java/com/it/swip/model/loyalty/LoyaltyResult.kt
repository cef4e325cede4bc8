/*
 * Parcels four private loyalty amounts as doubles. Each starts at 0.0, because each initializer
 * copies the value of the field declared before it. The Parcel constructor reads the fields back
 * in the order writeToParcel writes them.
 */
package com.it.swip.model.loyalty

import android.os.Parcel
import android.os.Parcelable

class LoyaltyResult() : Parcelable {
    private var awardPoints: Double? = 0.0
    private var withdrawPoints: Double? = awardPoints
    private var discount: Double? = withdrawPoints
    private var cashback: Double? = discount

    override fun describeContents() = 0

    /**
     * Writes in the order cashback, discount, withdrawPoints, awardPoints, the reverse of
     * declaration order; the constructor must follow this order, not the declaration order. Null
     * is written as 0.0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(cashback ?: 0.0)
        parcel.writeDouble(discount ?: 0.0)
        parcel.writeDouble(withdrawPoints ?: 0.0)
        parcel.writeDouble(awardPoints ?: 0.0)
    }

    constructor(parcel: Parcel) : this() {
        cashback = parcel.readDouble()
        discount = parcel.readDouble()
        withdrawPoints = parcel.readDouble()
        awardPoints = parcel.readDouble()
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyResult> {
        override fun createFromParcel(parcel: Parcel): LoyaltyResult {
            return LoyaltyResult(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyResult?> {
            return arrayOfNulls(size)
        }
    }
}
