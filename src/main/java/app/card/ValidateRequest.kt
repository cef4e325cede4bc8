/*
 * Describes a POST to api/mobile/v1/validate. Its JSON body carries the merchant origin and the
 * payment sheet serialized for that merchant.
 */
package app.card

import app.async.Encoding
import app.async.EmptyRequestParams
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject
import com.yandex.pay.core.data.Merchant

class ValidateRequest(
    private val merchantDetails: Merchant,
    private val paymentSheet: PaymentRequest,
) : EmptyRequestParams() {

    override val path: String
        get() = "api/mobile/v1/validate"

    override val method: HttpMethod get() = HttpMethod.POST

    override val encoding: Encoding get() = JsonEncoding()

    /**
     * The sheet is serialized on every read, with true passed as the second toJson argument.
     */
    override val body: JsonObject
        get() = JsonObject()
            .put("merchant_origin", merchantDetails.origin)
            .putObject("sheet", paymentSheet.toJson(merchantDetails, true))
}
