/*
 * Parcels one point-calculation line: a program id, a description and three counts. The Parcel
 * constructor reads them in the order writeToParcel writes them (long, string, int, int, int), and
 * both sides must keep that order.
 */
package com.it.swip.model.loyalty

import android.os.Parcel
import android.os.Parcelable

class PointCalcItem() : Parcelable {
    private var programId: Long? = 0L
    private var description: String? = null
    private var points: Int? = 0
    /**
     * purchaseCount and cboRequiredCount copy the initial value of the field above, so both start
     * at 0.
     */
    private var purchaseCount: Int? = points
    private var cboRequiredCount: Int? = purchaseCount

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(programId ?: 0L)
        // writeString accepts null and readString then returns null, so description is the only
        // field that can come back as null after parcelling.
        parcel.writeString(description)
        // Null counts and a null programId are written as 0.
        parcel.writeInt(points ?: 0)
        parcel.writeInt(purchaseCount ?: 0)
        parcel.writeInt(cboRequiredCount ?: 0)
    }

    constructor(parcel: Parcel) : this() {
        programId = parcel.readLong()
        description = parcel.readString()
        points = parcel.readInt()
        purchaseCount = parcel.readInt()
        cboRequiredCount = parcel.readInt()
    }

    companion object CREATOR : Parcelable.Creator<PointCalcItem> {
        override fun createFromParcel(parcel: Parcel): PointCalcItem {
            return PointCalcItem(parcel)
        }

        override fun newArray(size: Int): Array<PointCalcItem?> {
            return arrayOfNulls(size)
        }
    }
}
