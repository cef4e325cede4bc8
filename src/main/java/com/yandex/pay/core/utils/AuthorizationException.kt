/*
 * Marks API failures that XPlatApiException.fromError classifies as authorization errors.
 */
package com.yandex.pay.core.utils

class AuthorizationException(
    message: String
) : XPlatApiException(message)
