/*
 * Holds the cart conditions read from JSON. Every field is nullable, so a missing key stays null.
 * Keys storeState and storeSchedule map to properties named state and schedule.
 */
package app.cart.model

import app.pickup.model.ScheduleModel
import com.it.swip.model.WorkState
import com.google.gson.annotations.SerializedName

data class ConditionsModel(
    @field:SerializedName("totalQuantity") var totalQuantity: Int?,
    @field:SerializedName("totalPrice") var totalPrice: Double?,
    @field:SerializedName("storeState") var state: WorkState?,
    @field:SerializedName("storeSchedule") var schedule: ScheduleModel?,
    @field:SerializedName("deliveryConstraints") var deliveryConstraints: DeliveryConstraints?,
    @field:SerializedName("deliveryPrice") var deliveryPrice: Double?
)
