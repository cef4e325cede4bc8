package app.display

import android.content.Context
import app.store.DeferredPaymentStatus
import com.it.swip.R

/**
 * What the user is told when a payment or a card binding fails.
 */
object PaymentErrors {

    /**
     * The server's message, or a general one when it gave none.
     */
    fun getErrorMessage(context: Context, status: DeferredPaymentStatus): String =
        status.errorMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_something_went_wrong)
}
