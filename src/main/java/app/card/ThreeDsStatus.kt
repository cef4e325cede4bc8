/*
 * Parses a 3-D Secure payment status. The common fields come from PaymentStatus.parse, and
 * status_3ds is read from the same object as an optional string.
 */
package app.card

import app.async.orThrow
import app.async.JsonParsing
import app.async.JsonValue
import app.async.Result

open class ThreeDsStatus(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val status3ds: String?,
) : PaymentStatus(status, statusCode, statusDescription) {

    companion object {
        /**
         * The base fields are parsed first with orThrow, so a missing status ends the parse before
         * status_3ds is read.
         */
        fun parse(item: JsonValue): Result<ThreeDsStatus> = JsonParsing.parse(item) { json ->
            PaymentStatus.parse(json).orThrow.run {
                ThreeDsStatus(
                    status = status,
                    statusCode = statusCode,
                    statusDescription = statusDescription,
                    status3ds = json.requireMap().getStringOrNull("status_3ds"),
                )
            }
        }
    }
}
