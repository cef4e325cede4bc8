/*
 * Carries the checkout ValidationError result under a fixed "Validation failed" message.
 */
package com.yandex.pay.core.utils

import app.checkout.ValidationError

class ValidationException(
    val validationResult: ValidationError
) : XPlatApiException("Validation failed")
