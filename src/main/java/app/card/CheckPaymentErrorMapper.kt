/*
 * Maps check-payment failures to service errors. An HTTP error body that parses as ApiStatus
 * becomes a MobileBackendApiError, and an unparseable one maps to null. Bodies are never treated
 * as errors. Any other error is tagged with the mobile backend as its source.
 */
package app.card

import app.async.isError
import app.async.JsonValue
import com.yandex.xplat.yandex.pay.MobileBackendApiError
import com.yandex.xplat.yandex.pay.NetworkServiceError

internal class CheckPaymentErrorMapper: NetworkErrorMapper {
    override fun mapHttpError(errorBody: JsonValue): NetworkServiceError? {

        val parsed = ApiStatus.parse(errorBody)

        if (parsed.isError()) {
            return null
        }

        return MobileBackendApiError(parsed.getValue())
    }

    override fun mapBodyError(body: JsonValue): NetworkServiceError? {
        return null
    }

    override fun mapError(error: NetworkServiceError): NetworkServiceError {
        if (error is MobileBackendApiError) {
            return error
        }

        return error.withTrigger(SdkSource.mobile_backend)
    }

}
