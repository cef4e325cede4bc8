/*
 * Response to a card authorization: the shared 3-D Secure status fields plus the card id and an
 * optional redirect URL. parse reads the status part as a ThreeDsStatus, then takes card_id, which
 * is required, and redirect_3ds_url, which is optional, from the same JSON map.
 */
package app.card

import app.async.JsonParsing
import app.async.JsonValue
import app.async.Result

class CardAuthResponse(
    status: String,
    statusCode: String?,
    statusDescription: String?,
    val cardId: String,
    val redirectUrl: String?,
    status3ds: String?,
) : ThreeDsStatus(
    status,
    statusCode,
    statusDescription,
    status3ds
) {
    companion object Factory {
        fun parse(item: JsonValue): Result<CardAuthResponse> {
            return JsonParsing.tryParse(item) {
                // Parses the status from the same object first; if that fails, getOrThrow throws
                // out of the block and card_id is never read.
                val threeDsStatus = ThreeDsStatus.parse(it).getOrThrow()
                val jsonObject = it.requireMap()
                val cardId = jsonObject.requireString("card_id")
                val redirectUrl = jsonObject.optString("redirect_3ds_url")
                jsonObject.optString("rrn")
                // Named arguments sit at their own positions, so status3ds can still be passed
                // positionally in last place.
                CardAuthResponse(
                    threeDsStatus.status,
                    threeDsStatus.statusCode,
                    threeDsStatus.statusDescription,
                    cardId = cardId,
                    redirectUrl = redirectUrl,
                    threeDsStatus.status3ds,
                )
            }
        }
    }
}
