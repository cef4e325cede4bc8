/*
 * Parses a card response in two passes over the same JSON. BaseResponse.parse reads status and
 * code, then the data object is decoded as CardInfo.
 */
package app.card

import app.async.JsonDecoder
import app.async.JsonValue
import app.async.Result

class CardResponse(
    status: String,
    code: Int,
    val card: CardInfo
) : BaseResponse(status, code) {
    companion object {
        fun parse(json: JsonValue): Result<CardResponse> {
            return BaseResponse.parse(json).flatMap { baseResponse ->
                JsonDecoder.decode(json) { item ->
                    val card = item
                        .requireMap()
                        .get("data")
                        .requireMap()

                    CardResponse(
                        baseResponse.status,
                        baseResponse.code,
                        CardInfo.parse(card).getOrThrow(),
                    )
                }
            }
        }
    }
}
