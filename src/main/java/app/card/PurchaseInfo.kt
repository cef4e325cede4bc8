/*
 * Parses an object into a PurchaseInfo holding its required purchase_token string; a missing token
 * fails the parse.
 */
package app.card

import app.async.JsonParsing
import app.async.JsonValue
import app.async.Result

class PurchaseInfo(
    val purchaseToken: String,
) {

    companion object {

        fun parse(item: JsonValue): Result<PurchaseInfo> = JsonParsing.parse(item) { json ->
            PurchaseInfo(json.requireMap().getRequiredString("purchase_token"))
        }
    }
}
