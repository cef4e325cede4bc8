/*
 * POST to sync_user_card with the card id as a JSON body; the body and encoding getters build new
 * objects on every read.
 */
package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject

class SyncUserCardRequest(private val cardId: String): EmptyRequestParams() {
    override val path: String
        get() = "api/mobile/v1/sync_user_card"

    override val method: HttpMethod
        get() = HttpMethod.POST

    override val body: JsonObject
        get() = JsonObject().put("card_id", cardId)

    override val encoding: Encoding
        get() = JsonEncoding()
}
