/*
 * Carries an order's fulfillment details, every field nullable, through Android Parcels.
 * writeToParcel writes the eight fields in a fixed order and the Parcel constructor reads them
 * back in that same order, so any added, removed or reordered field must change in both places.
 */
package com.it.swip.model.money_activity_models

import android.os.Parcel
import android.os.Parcelable
import order.OrderType
import app.order2.OrderStatus

data class FulfillmentInfo(
    val number: Long?,
    val type: OrderType?,
    val status: OrderStatus?,
    val fulfillmentTime: String?,
    val storageTimeMinutes: Int?,
    val address: String?,
    val deliveryPrice: Double?,
    val comment: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        number = parcel.readValue(Long::class.java.classLoader) as? Long,
        // Unknown enum names are read as null
        type = parcel.readString()?.let { value ->
            kotlin.runCatching { OrderType.valueOf(value) }.getOrNull()
        },
        status = parcel.readString()?.let { value ->
            kotlin.runCatching { OrderStatus.valueOf(value) }.getOrNull()
        },
        fulfillmentTime = parcel.readString(),
        storageTimeMinutes = parcel.readValue(Int::class.java.classLoader) as? Int,
        address = parcel.readString(),
        deliveryPrice = parcel.readValue(Double::class.java.classLoader) as? Double,
        comment = parcel.readString(),
    )

    /**
     * Nullable numbers go through writeValue, which writes a type tag first, so a null is read
     * back as null rather than 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(number)
        parcel.writeString(type?.name)
        parcel.writeString(status?.name)
        parcel.writeString(fulfillmentTime)
        parcel.writeValue(storageTimeMinutes)
        parcel.writeString(address)
        parcel.writeValue(deliveryPrice)
        parcel.writeString(comment)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it when unparcelling, and createFromParcel delegates to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FulfillmentInfo> {
        override fun createFromParcel(parcel: Parcel): FulfillmentInfo = FulfillmentInfo(parcel)

        override fun newArray(size: Int): Array<FulfillmentInfo?> = arrayOfNulls(size)
    }
}
