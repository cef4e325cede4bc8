package app.card

import app.async.JsonArray
import app.async.JsonObject
import com.yandex.pay.core.data.Merchant

/**
 * The payment sheet as the pay service reads it: the order, its currency and country and the
 * payment methods the merchant accepts.
 */
class PaymentRequest(
    private val order: OrderDetails,
    private val currency: Currency,
    private val country: Region,
    private val paymentMethods: MutableList<PaymentMethodParams>,
) {
    fun toJson(merchant: Merchant, validation: Boolean): JsonObject = JsonObject()
        .putObject("merchant", JsonObject().put("id", merchant.id).put("name", merchant.name).put("origin", merchant.origin))
        .putObject("order", order.toJson())
        .put("currency_code", CurrencyCodeMapper.toCode(currency))
        .put("country_code", toCode(country))
        .putValue("payment_methods", JsonArray(paymentMethods.map { it.toJson() }))
        .put("validation", validation)
}
