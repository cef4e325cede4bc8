/*
 * Tells whether a pay error is an authorization error.
 */
package errors

import auth.AuthorizationErrors
import com.yandex.xplat.common.YSError

object ErrorChecks {
    fun isUnauthorized(error: YSError): Boolean = AuthorizationErrors.isAuthorization(error)
}
