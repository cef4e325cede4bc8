/*
 * Describes one bank entry and makes it Parcelable: writeToParcel and createFromParcel handle the
 * six fields in the same fixed order.
 */
package com.it.swip.model.sbp

import android.os.Parcel
import android.os.Parcelable

data class SbpBank(
    val memberName: String,
    val logoUrl: String = "",
    val schema: String = "",
    val appSchema: String = "",
    val packageName: String = "",
    val isInstalled: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memberName)
        dest.writeString(logoUrl)
        dest.writeString(schema)
        dest.writeString(appSchema)
        dest.writeString(packageName)
        // The flag is stored as an int of 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        dest.writeInt(if (isInstalled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SbpBank> {
        override fun createFromParcel(parcel: Parcel): SbpBank {
            return SbpBank(
                memberName = parcel.readString() ?: "",
                logoUrl = parcel.readString() ?: "",
                schema = parcel.readString() ?: "",
                appSchema = parcel.readString() ?: "",
                packageName = parcel.readString() ?: "",
                isInstalled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SbpBank?> {
            return arrayOfNulls(size)
        }
    }
}
