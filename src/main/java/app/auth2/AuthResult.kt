package app.auth2

/**
 * The outcome of a token refresh: the new access token at once or after a pause, or why there is
 * none.
 */
sealed class AuthResult {
	data class Success(val access_token: String) : AuthResult()

	data class Delayed(val access_token: String) : AuthResult()

	data class Error(val message: String) : AuthResult()
}
