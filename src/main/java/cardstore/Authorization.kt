package cardstore

import app.checkout.OAuthToken

/**
 * Determines if user is authorized in Yandex.Pay
 */
val CardStorage<OAuthToken>.isAuthorized: Boolean
    get() {
        // Counts as authorized only when a token is stored and is not empty.
        val oAuthToken: OAuthToken? = this.load()
        return oAuthToken != null
            && !oAuthToken.isEmpty()
    }

val CardStorage<OAuthToken>.isNotAuthorized: Boolean
    get() = !this.isAuthorized
