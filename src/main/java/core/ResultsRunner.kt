package core

import android.os.Handler
import android.os.Looper
import auth.AuthorizationErrors
import com.yandex.pay.core.utils.XPlatApiException
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError

/**
 * Runs the pay service's results on the main thread.
 */
class ResultsRunner {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}

/**
 * An error the pay service did not answer with an API status (transport, parsing, authorization)
 * ends the call; an API error is an answer about the order.
 */
fun isFatal(error: YSError): Boolean = error !is APIError || AuthorizationErrors.isAuthorization(error)

fun toThrowable(error: YSError): Throwable = XPlatApiException.fromError(error)
