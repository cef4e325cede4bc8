/*
 * Puts order details into an intent under the fixed key ORDER_DETAILS.
 */
package core

import android.content.Intent
import com.yandex.pay.core.data.OrderDetails

object IntentExtras {
    const val ORDER_DETAILS = "com.yandex.pay.core.ORDER_DETAILS"

    fun putOrderDetails(intent: Intent, details: OrderDetails) {
        intent.putExtra(ORDER_DETAILS, details)
    }
}
