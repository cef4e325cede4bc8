/*
 * Sends a profile-deletion request, clears the local database and settings, then hands control
 * back through a callback. It also implements AuthView with an in-memory authorized flag that only
 * its own setter and getter touch.
 */
package usecases

import app.db.AppSettings
import app.db.RealmController
import app.display.EmptyCallback
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import presenters.AuthView

class ProfileUseCase : AuthView {

    private var authorized: Boolean = false


    override fun checkAuthorization(navToAuth: () -> Unit) {
        // The delete request is not awaited, so the local wipe and navToAuth go ahead whether it
        // succeeds or fails.
        ApiClient.endpoint.deleteProfile().enqueue(EmptyCallback())
        // The wipe runs in a background coroutine, and navToAuth is invoked once the database and
        // settings are cleared.
        CoroutineScope(Dispatchers.IO).launch {
            RealmController.getInstance().clearAll()
            AppSettings.clear()
            withContext(Dispatchers.Main) {
                navToAuth.invoke()
            }
        }
    }

    override fun setAuthorized(state: Boolean) {
        authorized = state
    }

    override fun isAuthorized(): Boolean = authorized
}
