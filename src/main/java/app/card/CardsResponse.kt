/*
 * Decodes a card list response. BaseResponse.parse checks status and code first, and only on
 * success does decodeJson read data.cards into CardInfo items. An API error therefore ends parsing
 * before any card is read.
 */
package app.card

import app.async.CollectionUtils
import app.async.JsonValue
import app.async.Result
import app.async.decodeJson

open class CardsResponse(
    status: String,
    code: Int,
    val cards: List<CardInfo>
) : BaseResponse(status, code) {
    companion object {
        fun parse(json: JsonValue): Result<CardsResponse> {
            return BaseResponse.parse(json).flatMap { baseResponse -> decodeJson(
                json, { item ->
                    val data = item.requireMap().requireItem("data").requireMap()

                    val cards = mapCards(data.requireArray("cards"))

                    CardsResponse(
                        baseResponse.status,
                        baseResponse.code,
                        cards
                    )
                }
            )
            }
        }

        private fun mapCards(items: List<JsonValue>): List<CardInfo> {
            // Entries for which CardInfo.parse(...).getValue() is null are dropped by mapNotNull,
            // so two good entries and one bad entry give a list of two.
            return CollectionUtils.mapNotNull(items) { item: JsonValue ->
                val cardInfo: CardInfo? = CardInfo.parse(
                    item
                ).getValue()
                cardInfo
            }
        }
    }
}
