package di

import android.app.Application
import app.auth.AuthDependencies
import app.auth.AuthFeature
import app.auth.AuthModule
import core.CoreComponent
import app.navigation.Router
import payment.PaymentStore

class AppComponentImpl(
    val coreComponent: CoreComponent,
    val application: Application,
    override val store: PaymentStore,
    override val router: Router
) : AppComponent {

    /**
     * Each call builds a new AuthFeature, while the payment store, router and core services are
     * shared across all of them.
     */
    override fun createComponent(): AuthFeature {
        val dependencies = AuthDependencies(
            activity = application,
            baseRetrofitBuilder = coreComponent.getApplicationContext(),
            logging = coreComponent.getLoggingConfig().isLogging(),
            paymentStore = store,
            navigator = router,
            metrica = coreComponent.getMetrica(),
            storage = coreComponent.getOAuthTokenStorage()
        )

        return AuthModule.createAuthFeature(dependencies)
    }
}
