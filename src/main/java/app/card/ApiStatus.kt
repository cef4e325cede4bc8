/*
 * Decodes a backend status object from JSON. The fields are status, code, request id and an
 * optional message. parse wraps the work in JsonDecoder.decode and returns a Result, which callers
 * check with isError.
 */
package app.card

import app.async.JsonDecoder
import app.async.JsonValue
import app.async.Result

class ApiStatus(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?
) {
    companion object {
        fun parse(item: JsonValue): Result<ApiStatus> {
            return JsonDecoder.decode(item) { json ->
                json.requireMap().run {
                    ApiStatus(
                        getString("status"),
                        getInt("code"),
                        getString("req_id"),
                        getStringOrNull("message"),
                    )
                }
            }
        }
    }
}
