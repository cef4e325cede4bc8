/*
 * Request for api/check_payment that adds the purchase token to the params built by ParamsRequest.
 */
package app.card

import app.async.JsonObject

class CheckPaymentRequest(
    private val purchaseToken: String
) : ParamsRequest() {

    override val path: String
        get() = "api/check_payment"

    override fun buildParams(): JsonObject {
        return super.buildParams()
            .put("purchase_token", purchaseToken)
    }
}
