package com.it.swip.model.response

import com.it.swip.model.money_activity_models.FulfillmentInfo
import json.JsonKey

/**
 * Defaults to null, so an instance can be built without fulfillment data.
 */
data class OrderDetails (
    @JsonKey("fulfillmentInfo") var fulfillmentInfo: FulfillmentInfo? = null
) : OrderResponse()
