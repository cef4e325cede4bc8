/*
 * Holds the app-level objects and builds the auth feature from them. Each createComponent call
 * collects the application and, from the core component, the context, logging flag, metrics and
 * OAuth token storage. It adds the shared store and router and asks AuthModule for a new
 * AuthFeature.
 */
package di

import android.app.Application
import app.auth.AuthDependencies
import app.auth.AuthFeature
import app.auth.AuthModule
import com.yandex.pay.core.di.CoreComponent
import app.navigation.Router
import app.payment.store.PaymentStore

class AppComponentImpl(
    val coreComponent: CoreComponent,
    val application: Application,
    override val store: PaymentStore,
    override val router: Router
) : AppComponent {

    override fun createComponent(): AuthFeature {
        val dependencies = AuthDependencies(
            application = application,
            applicationContext = coreComponent.getApplicationContext(),
            logging = coreComponent.getLoggingConfig().isLogging(),
            store = store,
            router = router,
            metrica = coreComponent.getMetrica(),
            oAuthTokenStorage = coreComponent.getOAuthTokenStorage()
        )

        return AuthModule.createAuthFeature(dependencies)
    }
}
