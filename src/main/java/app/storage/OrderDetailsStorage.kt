package app.storage

import android.content.Intent
import android.os.Bundle
import com.yandex.pay.core.data.OrderDetails
import core.IntentExtras

/**
 * The order details the sheet was started with, in its intent and in its saved state.
 */
object OrderDetailsStorage {
    fun save(bundle: Bundle, details: OrderDetails) = bundle.putSerializable(IntentExtras.ORDER_DETAILS, details)

    fun fromIntent(intent: Intent): OrderDetails? = intent.getSerializableExtra(IntentExtras.ORDER_DETAILS) as? OrderDetails

    fun fromBundle(bundle: Bundle): OrderDetails? = bundle.getSerializable(IntentExtras.ORDER_DETAILS) as? OrderDetails
}
