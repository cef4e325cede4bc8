/*
 * Holds the order details, null until set, and a flag that is true while validation runs.
 */
package app.payment.state

import com.yandex.pay.core.data.OrderDetails

data class OrderDetailsState(
    val orderDetails: OrderDetails?,
    val validating: Boolean
) {
    companion object {
        fun empty() = OrderDetailsState(
            orderDetails = null,
            validating = false
        )
    }
}
