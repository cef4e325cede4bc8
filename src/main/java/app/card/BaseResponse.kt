/*
 * Parses the status-and-code envelope that server responses share; CardsResponse and
 * UserProfileResponse call BaseResponse.parse first and decode their own data only when it
 * succeeds.
 */
package app.card

import app.async.JsonValue
import app.async.Result
import app.async.Results
import com.yandex.xplat.common.JSONParsingError
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError

/**
 * Базовый ответ сервера.
 */
open class BaseResponse(val status: String, val code: Int) {
    companion object {
        /**
         * Reads status and code, then fails with APIError when APIError.isError(status, code) holds.
         * Runtime exceptions become JSONParsingError.
         */
        fun parse(json: JsonValue): Result<BaseResponse> {
            try {
                val map = json.requireMap()
                val status = map.requireString("status")
                val code = map.requireInt("code")

                if (APIError.isError(status, code)) {
                    // The error code is parsed from data.message only when that message is
                    // present, otherwise APIError gets null for it.
                    val message = map.requireItem("data").requireMap().getStringOrNull("message")
                    val error = APIError(
                        status,
                        code,
                        if (message != null) parseErrorCode(message) else null
                    )
                    return Results.failure(error)
                }

                // Success carries only status and code, and subclasses read their own fields from
                // the same json afterwards.
                return Results.success(BaseResponse(status, code))
            } catch (ex: RuntimeException) {
                // Any RuntimeException thrown while reading the fields is reported as a
                // deserialization failure of the whole json.
                return Results.failure(
                    JSONParsingError.forDeserializationFailure(
                        json,
                        ex as YSError
                    )
                )
            }
        }
    }
}
