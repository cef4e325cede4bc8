/*
 * Builds the pay sheet's shared objects lazily on first use and hands out the same instances.
 * CoreComponentProvider reaches the instance owned by PayServices.
 */
package com.yandex.pay.core.di

import analytics.EventSink
import analytics.MetricaReporterFactory
import analytics.PaySessionHolder
import analytics.ReporterEventSink
import android.content.Context
import app.checkout.OAuthToken
import cardstore.CardStorage
import cardstore.TokenStorage
import checkout.PayServices

/**
 * What the pay sheet shares across its screens: the application, the signed-in token, the
 * analytics sink and whether logging is on.
 */
class CoreComponent internal constructor(private val context: Context, private val logging: Boolean) {
    class LoggingConfig(private val enabled: Boolean) {
        fun isLogging(): Boolean = enabled
    }

    /**
     * Lazy, so the merchant is read from the PayServices config at first use. The event sink below
     * uses this same holder.
     */
    val sessionHolder: PaySessionHolder by lazy { PaySessionHolder(PayServices.get().config.merchant) }

    val eventSink: EventSink by lazy {
        ReporterEventSink(
            context,
            logging,
            PayServices.get().config.merchant,
            MetricaReporterFactory.createReporter(context, logging),
            sessionHolder,
        )
    }

    /**
     * A private preferences file named by PREFERENCES, opened on first request.
     */
    private val tokenStorage: CardStorage<OAuthToken> by lazy {
        TokenStorage(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }

    fun getApplicationContext(): Context = context

    /**
     * A new LoggingConfig on each call, carrying the constructor's flag.
     */
    fun getLoggingConfig(): LoggingConfig = LoggingConfig(logging)

    /**
     * The same lazy instance that eventSink() returns.
     */
    fun getMetrica(): EventSink = eventSink

    fun eventSink(): EventSink = eventSink

    fun getOAuthTokenStorage(): CardStorage<OAuthToken> = tokenStorage

    companion object {
        const val PREFERENCES = "yandexpay_preferences"
    }
}

object CoreComponentProvider {
    fun get(): CoreComponent = PayServices.get().coreComponent
}
