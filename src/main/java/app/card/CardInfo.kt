/*
 * Builds a CardInfo from a JSON card object inside JsonDecoder.decode, so parse yields a Result.
 * Plain fields are read directly. The network string goes through CardNetworkFactory, card art
 * goes through Pictures.parse, and each auth method goes through CardDataModeMapper.
 */
package app.card

import app.async.CollectionUtils
import app.async.JsonDecoder
import app.async.JsonObject
import app.async.JsonValue
import app.async.Result
import app.async.nullIfMissing

class CardInfo(
    val id: String,
    val allowedAuthMethods: List<CardDataMode>,
    val issuerBank: String,
    val uid: Int,
    val cardNetwork: CardNetwork,
    val last4Digits: String,
    val cardArt: Pictures,
    val bin: String
) {
    companion object {
        /**
         * card_art itself is read as a required map; only its nested pictures entry is optional.
         */
        private fun parseCardArt(json: JsonObject): Pictures {
            // an absent "pictures" entry yields an empty set of pictures
            return nullIfMissing(json.get("card_art").requireMap().getOptional("pictures"))?.requireMap()?.let { Pictures.parse(it) } ?: Pictures(LinkedHashMap())
        }

        private fun parseCardNetwork(json: JsonObject): CardNetwork {
            // The !! makes a network string the factory returns null for throw here, inside
            // parse's decode block.
            return CardNetworkFactory.parse(json.getString("card_network"))!!
        }

        fun parse(json: JsonValue): Result<CardInfo> {
            return JsonDecoder.decode(json) { decodedJson ->
                val map = decodedJson.requireMap()
                // mapNotNull drops auth methods the mapper returns null for, so the list can be
                // shorter than the JSON array; a non-string item fails on !!.
                CardInfo(
                    id = map.getString("id"),
                    uid = map.getInt("uid"),
                    last4Digits = map.getString("last4"),
                    cardNetwork = parseCardNetwork(map),
                    cardArt = parseCardArt(map),
                    issuerBank = map.getString("issuer_bank"),
                    allowedAuthMethods = CollectionUtils.mapNotNull(map.get("allowed_auth_methods").requireArray().getItems()) { item -> CardDataModeMapper.parseCardDataMode(item.asString()!!.value) },
                    bin = map.getString("bin")
                )
            }
        }
    }
}
