/*
 * Parses a checkout response into a payment token plus payment method details, on top of the
 * status and code read by BaseResponse.parse. The base fields are parsed first, and the data
 * object is read only inside flatMap on that result. The parsed base status and code are then
 * copied into the new CheckoutResult.
 */
package app.card

import app.async.JsonValue
import app.async.Result
import app.async.parseResult

open class CheckoutResult(
    status: String,
    code: Int,
    val paymentToken: String,
    val paymentMethodType: PaymentMethodType,
    val paymentMethodCardLastDigits: String?,
    val paymentCardNetwork: CardNetwork?
) : BaseResponse(status, code) {

    companion object {
        fun fromJson(json: JsonValue): Result<CheckoutResult> =
            BaseResponse.parse(json).flatMap { base ->
                parseResult(json) { j ->
                    val m = j.requireMap()
                    // data and payment_method_info are required objects, while card_last4 and
                    // card_network are read as optional strings.
                    val data = m["data"].requireMap()
                    val paymentToken = data.requireString("payment_token")
                    val paymentMethodInfo = data["payment_method_info"].requireMap()
                    val paymentMethodTypeValue =
                        paymentMethodInfo.requireString("type")
                    val paymentMethodType =
                        CardTypeConverter.fromRawValue(paymentMethodTypeValue)!!
                    val paymentMethodCardLastDigits =
                        paymentMethodInfo.getStringOrNull("card_last4")
                    val paymentCardNetworkString =
                        paymentMethodInfo.getStringOrNull("card_network")

                    // A missing card_network leaves the network null without calling the factory.
                    val paymentCardNetwork = paymentCardNetworkString?.let {
                        CardNetworkFactory.parse(it)
                    }

                    CheckoutResult(
                        status = base.status,
                        code = base.code,
                        paymentToken = paymentToken,
                        paymentMethodType = paymentMethodType,
                        paymentMethodCardLastDigits = paymentMethodCardLastDigits,
                        paymentCardNetwork = paymentCardNetwork
                    )
                }
            }
    }
}
