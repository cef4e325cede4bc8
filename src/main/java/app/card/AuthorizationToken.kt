/*
 * Wraps an OAuth token and a uid as one credential and builds it from a pair of optional strings.
 * validate returns a Result rather than throwing, and logs the error's message through
 * LoggerRegistry before each failure it returns.
 */
package app.card

import app.async.LoggerRegistry
import app.async.Result
import app.async.Results
import app.async.StringUtils
import com.yandex.xplat.yandex.pay.MobileBackendInvalidAuthorizationError

open class AuthorizationToken(val oauthToken: String, val uid: String) {
    companion object Factory {
        // Both values missing means no authorization; only one missing is an error
        fun validate(oauthToken: String?, uid: String?): Result<AuthorizationToken?> {
            val isOauthTokenEmpty: Boolean = StringUtils.isNullOrEmpty(oauthToken)
            val isUidEmpty: Boolean = StringUtils.isNullOrEmpty(uid)

            // The else branch is reached only when isNullOrEmpty reported both values non-empty,
            // which the two !! there rely on.
            return when {
                // A success carrying null: callers must check for a null token even when the
                // Result succeeded.
                isOauthTokenEmpty && isUidEmpty -> Results.success(null)
                isOauthTokenEmpty && !isUidEmpty -> {
                    val error = MobileBackendInvalidAuthorizationError.missingOauth()
                    LoggerRegistry.log(error.message)
                    Results.failure(error)
                }

                !isOauthTokenEmpty && isUidEmpty -> {
                    val error = MobileBackendInvalidAuthorizationError.missingUid()
                    LoggerRegistry.log(error.message)
                    Results.failure(error)
                }

                else -> Results.success(AuthorizationToken(oauthToken!!, uid!!))
            }
        }
    }
}
