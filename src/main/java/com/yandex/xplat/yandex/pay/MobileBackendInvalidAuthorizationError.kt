/*
 * Authorization error raised inside the SDK when mobile-backend credentials are incomplete; its
 * code and status are always null.
 */
package com.yandex.xplat.yandex.pay

import app.card.ErrorKind
import app.card.SdkSource

open class MobileBackendInvalidAuthorizationError(message: String) : ExternalConvertibleError(
    kind = ErrorKind.authorization,
    trigger = SdkSource.internal_sdk,
    code = null,
    status = null,
    message = message
) {
    companion object {
        private val defaultMessage = "Mobile backend invalid authorization error"

        /**
         * Example: missingUid() yields "Mobile backend invalid authorization error: "Uid" field is
         * missing. Please, make sure that both "Oauth" & "Uid" values are provided."
         */
        private fun missingField(
            fieldName: String
        ) = MobileBackendInvalidAuthorizationError(
            "$defaultMessage: \"$fieldName\" field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
        )

        /**
         * Both public factories share one message template and differ only in the field they name.
         */
        fun missingOauth() = missingField("Oauth")
        fun missingUid() = missingField("Uid")
    }
}
