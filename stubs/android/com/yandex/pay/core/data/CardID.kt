// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The id of a user's card at the pay service.
 */
class CardID private constructor(val value: String) : Parcelable {
    override fun equals(other: Any?): Boolean = other is CardID && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(value)
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardID> {
        fun from(value: String): CardID = CardID(value)
        override fun createFromParcel(parcel: Parcel): CardID = CardID(parcel.readString().orEmpty())
        override fun newArray(size: Int): Array<CardID?> = arrayOfNulls(size)
    }
}
