/*
 * Adapts the payment screen to the Activity Result API. The order details become a launch intent
 * for the main activity, and the returned code and intent are mapped to a payment result.
 */
package checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.OrderDetails

public class YandexPayContract : ActivityResultContract<OrderDetails, YandexPayResult>() {
    override fun createIntent(context: Context, orderDetails: OrderDetails): Intent =
        PayIntentBuilder.create(context)
            .setOrderDetails(orderDetails)
            .build()

    override fun parseResult(resultCode: Int, resultIntent: Intent?): YandexPayResult =
        when (resultCode) {
            Activity.RESULT_CANCELED -> YandexPayResult.Cancelled
            // Only RESULT_FIRST_USER carries a result extra. RESULT_OK and every other code are
            // treated as internal failures.
            Activity.RESULT_FIRST_USER -> fromIntent(resultIntent)
            else -> YandexPayResult.Failure.Internal("invalid result code")
        }
}
