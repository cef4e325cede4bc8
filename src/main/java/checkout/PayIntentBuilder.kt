/*
 * Builds the Intent that opens the main activity with order details attached. create obtains the
 * base intent, and setOrderDetails must be called before build. build then adds flags so that an
 * already running instance is brought forward and reused instead of a new one being stacked. build
 * changes and returns the same Intent object each time it is called.
 */
package checkout

import android.content.Context
import android.content.Intent
import com.yandex.pay.core.data.OrderDetails
import core.IntentExtras
import app.navigation.MainActivityLauncher

class PayIntentBuilder private constructor(
    private val intent: Intent
) {
    private var orderDetails: OrderDetails? = null

    fun setOrderDetails(value: OrderDetails) = apply { orderDetails = value }

    fun build(): Intent {
        // Throws IllegalArgumentException if setOrderDetails was never called.
        val details = requireNotNull(orderDetails) {
            "Order details must be provided to build Intent"
        }
        intent.flags = intent.flags or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        IntentExtras.putOrderDetails(intent, details)
        return intent
    }

    companion object Factory {
        fun create(context: Context): PayIntentBuilder {
            return PayIntentBuilder(MainActivityLauncher.createIntent(context))
        }
    }
}
