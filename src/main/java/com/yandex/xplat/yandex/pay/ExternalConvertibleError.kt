/*
 * Base error that adds an ErrorKind, the triggering SdkSource, an optional code and a private
 * status to the message.
 */
package com.yandex.xplat.yandex.pay

import app.card.ErrorKind
import app.card.SdkSource
import com.yandex.xplat.common.YSError

open class ExternalConvertibleError(
    val kind: ErrorKind,
    val trigger: SdkSource,
    val code: Int?,
    private val status: String?,
    message: String
) : YSError(message)
