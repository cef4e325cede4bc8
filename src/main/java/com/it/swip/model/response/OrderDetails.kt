/*
 * An OrderResponse that adds fulfillment info, which Gson maps from the "fulfillmentInfo" JSON
 * key.
 */
package com.it.swip.model.response

import com.it.swip.model.money_activity_models.FulfillmentInfo
import com.google.gson.annotations.SerializedName

data class OrderDetails (
    @SerializedName("fulfillmentInfo") var fulfillmentInfo: FulfillmentInfo? = null
) : OrderResponse()
