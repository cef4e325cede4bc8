/*
 * Builds a POST to the checkout path whose JSON body holds the card id, the merchant origin and
 * the payment sheet built by paymentRequest.toJson.
 */
package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject
import com.yandex.pay.core.data.Merchant

/**
 * Pays for the sheet with the chosen card.
 */
class CheckoutRequest(
    private val cardId: String,
    private val merchant: Merchant,
    private val paymentRequest: PaymentRequest,
) : EmptyRequestParams() {
    override val path: String
        get() = "api/mobile/v1/checkout"
    override val method: HttpMethod
        get() = HttpMethod.POST
    override val encoding: Encoding
        get() = JsonEncoding()
    /**
     * The body is a new JsonObject on each read. No headers are set here, so any come from
     * EmptyRequestParams.
     */
    override val body: JsonObject
        get() = JsonObject()
            .put("card_id", cardId)
            .put("merchant_origin", merchant.origin)
            .putObject("sheet", paymentRequest.toJson(merchant, false))
}
