/*
 * Sealed set of network failure kinds, each built as a YSError with no platform cause.
 */
package com.yandex.xplat.common

sealed class NetworkError(message: String, platformError: Throwable? = null): YSError(message, platformError) {
    class NetworkErrorTransportFailure(message: String): NetworkError(message, null)

    class NetworkErrorBadCode protected constructor(): NetworkError("", null)

    /**
     * A singleton, because it carries no per-instance data.
     */
    object NetworkErrorNoData : NetworkError("No payload in network response", null)
}
