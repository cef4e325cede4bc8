package app.card

import app.async.JsonValue
import com.yandex.xplat.yandex.pay.NetworkServiceError

/**
 * Классы, имплементирующие этот класс, должны осуществлять маппинг сетевых ошибок.
 */
interface NetworkErrorMapper {
    fun mapHttpError(errorBody: JsonValue): NetworkServiceError?

    fun mapBodyError(body: JsonValue): NetworkServiceError?

    /**
     * Maps an already typed error to another NetworkServiceError.
     */
    fun mapError(error: NetworkServiceError): NetworkServiceError
}
