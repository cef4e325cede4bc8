/*
 * API error carrying a status string, a numeric code and an optional ErrorCode descriptor.
 */
package com.yandex.xplat.yandex.pay

import app.card.ErrorCode
import com.yandex.xplat.common.YSError

open class APIError(
    private val status: String,
    val code: Int,
    val desc: ErrorCode?,
    message: String = "Unknown API Error",
) : YSError(message = message) {
    companion object {
        fun isError(status: String, code: Int): Boolean {
            // Any one condition is enough: status "success" with code 404 is an error, and so is
            // code 200 with any other status.
            return code > 299 || code < 200 || status != "success"
        }
    }
}
