/*
 * Carries an order's merchant, order, payment and loyalty details through Android Parcels. The
 * Parcel constructor and writeToParcel handle the fields in one fixed sequence, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.it.swip.model

import android.os.Parcel
import android.os.Parcelable

open class SuccessData() : Parcelable {
    var merchantId: String? = null
    var merchantCategory: String? = null
    var merchantStoreId: String? = null
    var merchantName: String? = null
    var orderId: String? = null
    var orderTimeStart: String? = null
    var orderTimeEnd: String? = null
    var orderNumber: String? = null
    var orderAddress: String? = null
    var amount = 0.0
    var cashback = 0.0
    var discount = 0.0
    var totalOrigin = 0.0
    var withdrawPoints = 0.0
    var awardPoints = 0.0
    var deductedPoints = 0
    var isLoyaltyCardActivationRequired = false
    var isCashPayment = false
    var isPreOrder = false
    var isDelivery = false
    var isFastPickup = false

    /**
     * Reads must follow writeToParcel field for field. Adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    protected constructor(inputData: Parcel) : this() {
        merchantId = inputData.readString()
        merchantCategory = inputData.readString()
        merchantStoreId = inputData.readString()
        merchantName = inputData.readString()
        orderId = inputData.readString()
        orderTimeStart = inputData.readString()
        orderTimeEnd = inputData.readString()
        orderNumber = inputData.readString()
        orderAddress = inputData.readString()
        amount = inputData.readDouble()
        cashback = inputData.readDouble()
        discount = inputData.readDouble()
        totalOrigin = inputData.readDouble()
        withdrawPoints = inputData.readDouble()
        awardPoints = inputData.readDouble()
        deductedPoints = inputData.readInt()
        // Booleans travel as one byte each, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        isLoyaltyCardActivationRequired = inputData.readByte().toInt() != 0
        isCashPayment = inputData.readByte().toInt() != 0
        isPreOrder = inputData.readByte().toInt() != 0
        isDelivery = inputData.readByte().toInt() != 0
        isFastPickup = inputData.readByte().toInt() != 0
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantId)
        parcel.writeString(merchantCategory)
        parcel.writeString(merchantStoreId)
        parcel.writeString(merchantName)
        parcel.writeString(orderId)
        // From here on, nulls are written as empty strings. After a round trip these four fields
        // read "", while the five above still come back null.
        parcel.writeString(if (orderTimeStart == null) "" else orderTimeStart)
        parcel.writeString(if (orderTimeEnd == null) "" else orderTimeEnd)
        parcel.writeString(if (orderNumber == null) "" else orderNumber)
        parcel.writeString(
            if (orderAddress == null) "" else orderAddress
        )
        parcel.writeDouble(amount)
        parcel.writeDouble(cashback)
        parcel.writeDouble(discount)
        parcel.writeDouble(totalOrigin)
        parcel.writeDouble(withdrawPoints)
        parcel.writeDouble(awardPoints)
        // deductedPoints is the only integer among the amounts and is written as an Int to match
        // readInt.
        parcel.writeInt(deductedPoints)
        parcel.writeByte((if (isLoyaltyCardActivationRequired) 1 else 0).toByte())
        parcel.writeByte((if (isCashPayment) 1 else 0).toByte())
        parcel.writeByte((if (isPreOrder) 1 else 0).toByte())
        parcel.writeByte((if (isDelivery) 1 else 0).toByte())
        parcel.writeByte((if (isFastPickup) 1 else 0).toByte())
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up. It
     * always builds a SuccessData, so a subclass unparcelled through it comes back as the base
     * class.
     */
    companion object CREATOR : Parcelable.Creator<SuccessData> {
        override fun createFromParcel(parcel: Parcel): SuccessData {
            return SuccessData(parcel)
        }

        override fun newArray(size: Int): Array<SuccessData?> {
            return arrayOfNulls(size)
        }
    }
}
