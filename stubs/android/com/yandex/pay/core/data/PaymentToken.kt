// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The token the pay service issues for a paid order; the merchant's backend charges with it.
 */
class PaymentToken(val value: String) : Parcelable {
    override fun equals(other: Any?): Boolean = other is PaymentToken && other.value == value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "PaymentToken($value)"
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(value)
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentToken> {
        override fun createFromParcel(parcel: Parcel): PaymentToken = PaymentToken(parcel.readString().orEmpty())
        override fun newArray(size: Int): Array<PaymentToken?> = arrayOfNulls(size)
    }
}
