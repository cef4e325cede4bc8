/*
 * Parses a payment status object in which status is required, while status_code and status_desc
 * are optional strings.
 */
package app.card

import app.async.JsonParsing
import app.async.JsonValue
import app.async.Result

open class PaymentStatus(
    val status: String,
    val statusCode: String?,
    val statusDescription: String?,
) {

    companion object {
        /**
         * A missing status fails the parse. ThreeDsStatus reuses this parser and adds its own
         * field.
         */
        fun parse(item: JsonValue): Result<PaymentStatus> = JsonParsing.parse(item) { json ->
            json.requireMap().run {
                PaymentStatus(
                    status = getRequiredString("status"),
                    statusCode = getStringOrNull("status_code"),
                    statusDescription = getStringOrNull("status_desc"),
                )
            }
        }
    }
}
