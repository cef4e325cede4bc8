/*
 * Common runtime-error base with a non-null message and an optional platform cause.
 */
package com.yandex.xplat.common

open class YSError(override val message: String, platformError: Throwable? = null): RuntimeException(message, platformError) { }
