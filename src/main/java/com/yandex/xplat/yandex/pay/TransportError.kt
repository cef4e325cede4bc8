/*
 * Transport-level errors tagged with an ErrorType; the private constructor means only the four
 * factories create them, each pairing the caller's message with one fixed type.
 */
package com.yandex.xplat.yandex.pay

import app.card.ErrorType
import com.yandex.xplat.common.YSError

open class TransportError private constructor(val code: ErrorType, message: String) : YSError(message) {
    companion object {
        /**
         * The message is used as given, with no prefix added.
         */
        fun badStatusCode(message: String)
            = TransportError(ErrorType.badStatusCode, message)

        fun dataFormatError(message: String)
            = TransportError(ErrorType.dataFormatError, message)

        fun noPayload(message: String)
            = TransportError(ErrorType.noPayload, message)

        fun jsonSerializationError(message: String)
            = TransportError(ErrorType.jsonSerializationError, message)
    }
}
