/*
 * Pairs a public nullable OAuth token with a private nullable uid.
 */
package app.card

open class AuthSession(
    val oauthToken: String?,
    private val uid: String?
)
