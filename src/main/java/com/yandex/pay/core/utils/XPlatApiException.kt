/*
 * Base exception for API failures, with a factory that turns a YSError into either the
 * authorization subclass or this base type.
 */
package com.yandex.pay.core.utils

import auth.AuthorizationErrors
import com.yandex.xplat.common.YSError

open class XPlatApiException(
    message: String
) : Exception(message) {
    companion object {
        /**
         * The authorization check comes first; any other error keeps only its message and is not
         * attached as the cause.
         */
        internal fun fromError(error: YSError): XPlatApiException = when {
            AuthorizationErrors.isAuthorization(error) ->
                AuthorizationException(error.message)
            else -> XPlatApiException(error.message)
        }
    }
}
