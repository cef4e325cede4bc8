/*
 * Holds the payment session id: a fixed sentinel outside a session, otherwise the merchant id, the
 * current millis and 13 random alphanumerics. The field is volatile, so other threads read the
 * latest id.
 */
package analytics

import com.yandex.pay.core.data.Merchant

class PaySessionHolder(private val merchantDetails: Merchant) {
    @Suppress("PropertyName")
    @Volatile
    var sessionId: String = SESSION_ID_OUT_FROM_SESSION
        private set

    fun resetSession() {
        sessionId = SESSION_ID_OUT_FROM_SESSION
    }

    fun refreshSessionId() {
        sessionId = merchantDetails.id + System.currentTimeMillis() + generateRandomSuffix()
    }

    private fun generateRandomSuffix(): String {
        val chars = (('a'..'z') + ('A'..'Z') + ('0'..'9'))
        return (1..13)
            .map { chars.random() }
            .joinToString("")
    }

    private companion object {
        const val SESSION_ID_OUT_FROM_SESSION = "out_from_session"
    }
}
