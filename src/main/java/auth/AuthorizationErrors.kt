package auth

import app.card.ErrorKind
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError
import com.yandex.xplat.yandex.pay.ExternalConvertibleError

object AuthorizationErrors {
    /**
     * The token was refused: an authorization error, or an API or HTTP status 401 or 403.
     */
    fun isAuthorization(error: YSError): Boolean = when (error) {
        is APIError -> error.code == 401 || error.code == 403
        is ExternalConvertibleError -> error.kind == ErrorKind.authorization || error.code == 401 || error.code == 403
        else -> false
    }
}
