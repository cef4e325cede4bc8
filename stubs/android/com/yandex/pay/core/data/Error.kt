// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import app.checkout.ValidationError

/**
 * A validation failure of the order, reported to the caller as YandexPayResult.Failure.Validation.
 */
class Error(val reason: ValidationError)
