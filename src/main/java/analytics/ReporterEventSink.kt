/*
 * Sends each AnalyticsEvent to a YandexMetrica reporter with session, merchant and app params
 * attached. The app and merchant maps are built once at construction. The session id is read from
 * PaySessionHolder on every event, so it reflects the latest refresh or reset.
 */
package analytics

import android.content.Context
import com.yandex.metrica.IReporter
import com.yandex.pay.core.data.Merchant

internal class ReporterEventSink(
    context: Context,
    isDebug: Boolean,
    merchantDetails: Merchant,
    private val reporter: IReporter,
    private val sessionHolder: PaySessionHolder,
) : EventSink {
    private val appParams: Map<String, String>
    private val merchantParams: Map<String, String>

    init {
        appParams = mapOf(
            IS_DEBUG to isDebug.toString(),
            PAY_VERSION to "0.2.2",
            HOST_APP to context.applicationInfo.packageName,
        )
        merchantParams = mapOf(
            MERCHANT_ID to merchantDetails.id,
            MERCHANT_NAME to merchantDetails.name,
            MERCHANT_URL to merchantDetails.url
        )
    }

    override fun onEvent(event: AnalyticsEvent) {
        // session id -> merchant params -> app params -> event params -> event description
        val params = mapOf(
            SESSION_ID to sessionHolder.sessionId
        ) + merchantParams + appParams + event.additionalParams + mapOf(
            DESCRIPTION to event.description
        )

        reporter.reportEvent(event.name, params)
    }

    companion object {
        private const val SESSION_ID = "session_id"

        private const val MERCHANT_ID = "merchant_id"
        private const val MERCHANT_NAME = "merchant_name"
        private const val MERCHANT_URL = "merchant_url"

        private const val DESCRIPTION = "description"

        private const val IS_DEBUG = "is_debug"
        private const val PAY_VERSION = "pay_version"
        private const val HOST_APP = "host_app"
    }
}
