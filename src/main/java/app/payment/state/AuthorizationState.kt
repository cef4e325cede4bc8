/*
 * Holds the OAuth token and a loading flag; initial() starts with an empty token and loading off.
 */
package app.payment.state

import app.checkout.OAuthToken

data class AuthorizationState(
    val token: OAuthToken,
    val loading: Boolean
) {
    companion object {
        fun initial() = AuthorizationState(
            token = OAuthToken.empty(),
            loading = false
        )
    }
}
