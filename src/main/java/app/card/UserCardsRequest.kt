/*
 * GET request listing user cards. It sets only path, method and URL encoding, and leaves the rest
 * to EmptyRequestParams.
 */
package app.card

import app.async.EmptyRequestParams
import app.async.Encoding
import app.async.HttpMethod
import app.async.UrlEncoding

class UserCardsRequest : EmptyRequestParams() {
    override val path: String
        get() = "api/mobile/v1/user_cards"

    override val encoding: Encoding
        get() = UrlEncoding()

    override val method: HttpMethod
        get() = HttpMethod.GET
}
