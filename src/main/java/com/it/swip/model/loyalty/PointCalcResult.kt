/*
 * Parcels a point-calculation summary together with its PointCalcItem lines. Only total and
 * pointsAsDiscount have public setters. writeToParcel and the Parcel constructor use the same
 * order: int, int, double, typed list, double rate, boolean byte. limitedByMinimumOrderPrice comes
 * last there, even though it is declared earlier.
 */
package com.it.swip.model.loyalty

import android.os.Parcel
import android.os.Parcelable

class PointCalcResult() : Parcelable {
    var total: Int? = 0
    /**
     * Takes total's initial value (0) at construction only.
     */
    var availablePoints = total
        private set
    var pointsAsDiscount: Double? = 0.0
    var limitedByMinimumOrderPrice: Boolean? = false
        private set
    private var lines: List<PointCalcItem>? = null
    var pointRate: Double? = null
        private set


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total ?: 0)
        parcel.writeInt(availablePoints ?: 0)
        parcel.writeDouble(pointsAsDiscount ?: 0.0)
        // A null list is written as null, and createTypedArrayList then returns null on reading.
        parcel.writeTypedList(lines)
        // -1.0 stands for a missing point rate
        parcel.writeDouble(pointRate ?: -1.0)
        // Null and false are both written as 0, so a null flag reads back as false.
        parcel.writeByte(if (limitedByMinimumOrderPrice == true) 1 else 0)
    }

    constructor(parcel: Parcel) : this() {
        total = parcel.readInt()
        availablePoints = parcel.readInt()
        pointsAsDiscount = parcel.readDouble()
        lines = parcel.createTypedArrayList(PointCalcItem.CREATOR)
        // A rate that really equals -1.0 is indistinguishable from a missing one and also reads
        // back as null.
        parcel.readDouble().let {
            pointRate = if (it == -1.0) null else it
        }
        limitedByMinimumOrderPrice = parcel.readByte() != 0.toByte()
    }

    companion object CREATOR : Parcelable.Creator<PointCalcResult> {
        override fun createFromParcel(parcel: Parcel): PointCalcResult {
            return PointCalcResult(parcel)
        }

        override fun newArray(size: Int): Array<PointCalcResult?> {
            return arrayOfNulls(size)
        }
    }
}
