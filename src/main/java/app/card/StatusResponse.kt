/*
 * Parses through BaseResponse.parse, then copies the status and code from that result into a
 * StatusResponse.
 */
package app.card

import app.async.JsonValue
import app.async.Result

class StatusResponse(
    status: String,
    code: Int,
) : BaseResponse(status, code) {
    companion object {
        fun parse(json: JsonValue): Result<StatusResponse> = BaseResponse.parse(json).map {
            StatusResponse(it.status, it.code)
        }
    }
}
