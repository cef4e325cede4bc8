package app.pickup.model

import json.JsonKey

enum class OrderValidationError {
    /**
     * The wire values are these JsonKey codes, so reordering the constants does not change them.
     */
    @JsonKey("0")
    STORE_CLOSED_FOR_ORDERS,

    @JsonKey("1")
    CART_PRODUCT_UNAVAILABLE,

    @JsonKey("2")
    PICKUP_TIME_UNAVAILABLE
}
