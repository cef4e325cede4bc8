/*
 * Builds the auth feature in one pass. YandexAuthOptions come from the context and logging flag,
 * and a YandexAuthSdk is made from those options. An AuthViewModel is then wired with the SDK and
 * the other dependencies.
 */
package app.auth

import app.viewmodels.AuthViewModel
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk

object AuthModule {
    fun createAuthFeature(deps: AuthDependencies): AuthFeature {

        val options = YandexAuthOptions(deps.applicationContext, deps.logging)
        // The options are finished before YandexAuthSdk is created.
        val authSdk = YandexAuthSdk(deps.applicationContext, options)

        // Each call creates a new SDK and view model, and this object caches neither.
        val viewModel = AuthViewModel(
            deps.application,
            deps.store,
            deps.router,
            deps.metrica,
            authSdk,
            deps.oAuthTokenStorage)

        return AuthFeature(viewModel)
    }
}
