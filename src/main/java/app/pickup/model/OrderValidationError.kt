/*
 * Gson maps the wire codes "0", "1" and "2" to these failures; an unknown code becomes null.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName

enum class OrderValidationError {
    @SerializedName("0")
    STORE_CLOSED_FOR_ORDERS,

    @SerializedName("1")
    CART_PRODUCT_UNAVAILABLE,

    @SerializedName("2")
    PICKUP_TIME_UNAVAILABLE
}
