/*
 * Turns card-network responses into service errors by reading them as ThreeDsStatus. An HTTP error
 * body that parses becomes a DiehardBackendApiError, while a normal body becomes one only if its
 * status is outside the allowed set. A body that fails to parse yields null in both cases, and
 * mapError tags any other error with the diehard source.
 */
package app.cardbinding

import app.async.NumberCodec
import app.card.SdkSource
import app.card.ServiceErrorMapper
import app.card.ThreeDsStatus
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.Result
import com.yandex.xplat.yandex.pay.NetworkServiceError
import com.yandex.xplat.yandex.pay.diehard.DiehardBackendApiError

open class NetworkErrorMapper : ServiceErrorMapper {

    /**
     * Statuses that mark a normal body as non-failing, including the two pending "wait_for_*"
     * states.
     */
    private val allowedStatuses = NumberCodec.toSet(
        listOf(
            "success",
            "wait_for_notification",
            "wait_for_processing",
        )
    )

    override fun mapHttpError(errorBody: JSONItem): NetworkServiceError? {
        val parsed: Result<ThreeDsStatus> =
            ThreeDsStatus.parse(errorBody)

        // When parsed.hasError() holds, no specific error is produced for this body.
        if (parsed.hasError()) {
            return null
        }
        return DiehardBackendApiError(parsed.getValue())
    }

    override fun mapBodyError(body: JSONItem): NetworkServiceError? {
        val parsed: Result<ThreeDsStatus> =
            ThreeDsStatus.parse(body)

        if (parsed.hasError()) {
            return null
        }
        val status = parsed.getValue()
        // For example, "wait_for_processing" gives null (no error), while any status outside the
        // three listed values yields a DiehardBackendApiError carrying the parsed status.
        return if (allowedStatuses.contains(status.status)) {
            null
        } else DiehardBackendApiError(status)
    }

    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        // Errors that are already DiehardBackendApiError pass through unchanged; the rest go
        // through withTrigger with SdkSource.diehard.
        return if (error is DiehardBackendApiError) error
        else error.withTrigger(SdkSource.diehard)
    }
}
