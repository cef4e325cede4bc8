/*
 * Contract for checking token expiry, refreshing the token and reacting to failed responses; every
 * handleUnSuccessResult callback defaults to a no-op.
 */
package app.auth2

interface AuthTokenProvider {
	val isTokenExpired: Boolean

	suspend fun tryUpdateAccessTokenAsync(): AuthResult

	fun handleUnSuccessResult(
		responseCode: Int,
		numberRestarts: Int,
		onSuccess: (String) -> Unit = {},
		onSuccessDelayed: (String) -> Unit = {},
		defaultHandle: () -> Unit = {}
	)
}
