package app.cart.model

import app.pickup.model.ScheduleModel
import com.it.swip.model.WorkState
import eb.c_2

/**
 * Every field is nullable, so a missing value comes through as null and readers must handle it.
 */
data class ConditionsModel(
    @field:c_2("totalQuantity") var totalQuantity: Int?,
    @field:c_2("totalPrice") var totalPrice: Double?,
    @field:c_2("storeState") var state: WorkState?,
    @field:c_2("storeSchedule") var schedule: ScheduleModel?,
    @field:c_2("deliveryConstraints") var deliveryConstraints: DeliveryConstraints?,
    @field:c_2("deliveryPrice") var deliveryPrice: Double?
)
