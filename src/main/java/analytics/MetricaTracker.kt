/*
 * Forwards generic report events and logged messages to a YandexMetrica reporter and appends
 * shared global params to every event. enable builds the single tracker, starts the event catalog,
 * and registers the companion with EventBus and LoggerRegistry. The companion then routes each
 * ReportEvent and each log call through the stored instance.
 */
package analytics

import android.content.Context
import app.async.Logger
import app.async.LoggerRegistry
import app.card.Analytics
import app.card.GenericEventType
import app.card.ParamKeys
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica
import events.EventBus
import events.ReportEvent
import events.ReportEventListener

class MetricaTracker(context: Context, debug: Boolean, logging: Boolean) {
    private val reporter: IReporter
    private val globalParams: Map<String, Any>

    init {
        val reporterConfigBuilder = run {
            ReporterConfig.newConfigBuilder(
                "YOUR_METRICA_API_KEY",
            )
        }

        if (logging) {
            reporterConfigBuilder.withLogs()
        }
        YandexMetrica.activateReporter(context, reporterConfigBuilder.build())

        reporter = YandexMetrica.getReporter(context, "YOUR_METRICA_API_KEY")

        // Combines the base catalog params with the debug flag, library version and host package.
        // These are added last in reportEvent, so on a key clash they replace the event's own
        // value.
        globalParams = Analytics.eventCatalog.baseParams() + listOf(
            ParamKeys.isDebugKey to debug,
            ParamKeys.payVersionKey to "0.2.2",
            ParamKeys.hostAppKey to context.applicationInfo.packageName
        )
    }

    private fun reportEvent(eventName: String, eventParams: Map<String, Any>) =
        reporter.reportEvent(eventName, eventParams + globalParams)

    // Receives reported events and log messages and forwards them to the shared tracker instance.
    companion object : ReportEventListener, Logger {
        // Set only by enable; an event or log call that arrives before enable throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: MetricaTracker

        private fun reportMessage(name: String, message: String) =
            reportParams(name, mutableMapOf(ParamKeys.messageKey to message))

        private fun reportParams(name: String, params: MutableMap<String, Any>) =
            instance.reportEvent(name, params)

        override fun onEvent(event: ReportEvent) = reportParams(event.name, event.params)
        // Log lines become generic error events that carry the message under messageKey.
        override fun log(message: String) = reportMessage(GenericEventType.genericError, message)

        fun enable(context: Context, isDebug: Boolean, enableLogging: Boolean) {
            instance = MetricaTracker(context, isDebug, enableLogging)
            Analytics.eventCatalog.start()
            EventBus.register(this)
            LoggerRegistry.register(this)
        }
    }
}
