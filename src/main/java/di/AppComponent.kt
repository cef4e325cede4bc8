/*
 * Declares the app-level dependency container that exposes the router and the payment store. Its
 * factory wires them together: a main-thread runner drives the router, and the same router is
 * given to the payment store as its auth navigator before both are passed into AppComponentImpl.
 */
package di

import android.app.Application
import app.auth.AuthFeature
import checkout.PayServices
import com.yandex.pay.core.di.CoreComponent
import app.navigation.Router
import app.payment.store.PaymentStore
import threading.MainThreadRunner

interface AppComponent {
    val router: Router
    val store: PaymentStore

    fun createComponent(): AuthFeature

    companion object Factory {
        fun create(coreComponent: CoreComponent, application: Application): AppComponent {
            val main = MainThreadRunner()
            val router = Router(main)

            val payStore = PayServices.instance.component().createStore(
                authNavigator = router
            )

            return AppComponentImpl(
                coreComponent = coreComponent,
                application = application,
                store = payStore,
                router = router
            )
        }
    }
}
