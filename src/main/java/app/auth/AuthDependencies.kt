/*
 * Bundles the application, its context, a logging flag, a store, a router, an event sink and OAuth
 * token storage for AuthModule.createAuthFeature.
 */
package app.auth

import android.app.Application
import android.content.Context
import analytics.EventSink
import app.checkout.OAuthToken
import app.navigation.Router
import app.payment.store.PaymentStore
import cardstore.CardStorage

class AuthDependencies(
    val application: Application,
    val applicationContext: Context,
    val logging: Boolean,
    val store: PaymentStore,
    val router: Router,
    val metrica: EventSink,
    val oAuthTokenStorage: CardStorage<OAuthToken>
)
