/*
 * Network-kind errors that each factory marks as coming from the internal SDK; the factories turn
 * status, transport and parsing failures into messages, and withTrigger sets a different source.
 */
package com.yandex.xplat.yandex.pay

import app.async.JsonFormatter
import app.async.JsonValue
import app.card.ErrorKind
import app.card.SdkSource
import com.yandex.xplat.common.YSError

open class NetworkServiceError(kind: ErrorKind, trigger: SdkSource, statusCode: Int?, message: String)
    : ExternalConvertibleError(kind, trigger, statusCode, null, message) {

    /**
     * Returns a new error instead of changing this one; the base version always gives a plain
     * NetworkServiceError, so subclasses override it to keep their type.
     */
    open fun withTrigger(trigger: SdkSource) = NetworkServiceError(kind, trigger, code, message)

    companion object {
        // Example: badStatusCode(503, "busy") gives the message "Bad status code: 503: busy" with
        // code 503.
        fun badStatusCode(statusCode: Int, message: String)
            = NetworkServiceError(ErrorKind.network, SdkSource.internal_sdk, statusCode,
                    "Bad status code: ${statusCode}: ${message}")

        // No HTTP status is known in these cases, so code is null.
        fun noPayload()
            = NetworkServiceError(ErrorKind.network, SdkSource.internal_sdk, null,
                    "No payload in network response")

        fun transportFailure(error: YSError)
            = NetworkServiceError(ErrorKind.network, SdkSource.internal_sdk, null,
                "Transport failure: ${error.message}")

        fun deserializationFailure(error: YSError)
            = NetworkServiceError(ErrorKind.network, SdkSource.internal_sdk, null,
                "Unable to deserialize JSON object: ${error.message}")

        // The message embeds the formatted JSON item as well as the inner error's message.
        fun parseFailure(item: JsonValue, error: YSError)
            = NetworkServiceError(ErrorKind.network, SdkSource.internal_sdk, null,
                "Unable to parse JSON object: ${JsonFormatter.format(item)}, error: ${error.message}")
    }
}
