/*
 * Wraps an optional error message so it can be passed through an Android Parcel, writing and
 * reading its one nullable string.
 */
package com.yandex.pay.core.utils

import android.os.Parcel
import android.os.Parcelable

@JvmInline
internal value class ErrorDescriptor(
    val message: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    /**
     * No file descriptors are carried, so the content flags are zero.
     */
    override fun describeContents() = 0

    /**
     * Named CREATOR so the Android framework can find it when rebuilding the value from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ErrorDescriptor> {

        override fun createFromParcel(parcel: Parcel): ErrorDescriptor {
            return ErrorDescriptor(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorDescriptor?> {
            return arrayOfNulls(size)
        }
    }
}
