/*
 * Builds a YandexMetrica reporter keyed by the API key string resource and enables library logs
 * when asked. The reporter is activated with that config before getReporter fetches it by the same
 * key.
 */
package analytics

import android.content.Context
import com.it.swip.R
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica

internal object MetricaReporterFactory {
    fun createReporter(context: Context, isLoggingEnabled: Boolean): IReporter {
        val reporterConfigBuilder = ReporterConfig.newConfigBuilder(
            context.getString(R.string.yandexpay_metrica_api_key),
        )

        if (isLoggingEnabled) {
            reporterConfigBuilder.withLogs()
        }

        YandexMetrica.activateReporter(context, reporterConfigBuilder.build())
        return YandexMetrica.getReporter(context, context.getString(R.string.yandexpay_metrica_api_key))
    }
}
