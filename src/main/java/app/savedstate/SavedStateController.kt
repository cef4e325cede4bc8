/*
 * Forwards attach, restore and save calls unchanged to a single SavedStateControllerImpl, and the
 * exposed registry is built on that same impl. The factory passes the impl a callback that adds a
 * RestoreObserver for the owner to the owner's lifecycle.
 */
package app.savedstate

import android.os.Bundle
import app.savedstate.internal.SavedStateControllerImpl

class SavedStateController private constructor(private val controllerImpl: SavedStateControllerImpl) {
    val registry: SavedStateRegistry = SavedStateRegistry(controllerImpl)

    fun attach() {
        controllerImpl.attach()
    }

    fun restoreState(savedState: Bundle?) {
        controllerImpl.restoreState(savedState)
    }

    fun saveState(outBundle: Bundle) {
        controllerImpl.saveState(outBundle)
    }

    companion object Factory {
        @JvmStatic
        fun create(owner: LifecycleOwner): SavedStateController {
            // Each call of the callRestore callback adds another RestoreObserver, so repeated
            // calls register repeated observers.
            return SavedStateController(SavedStateControllerImpl(owner = owner, callRestore = { registerObserver(owner) }))
        }

        /**
         * Adds a [RestoreObserver] for [owner] to the owner's lifecycle.
         */
        private fun registerObserver(owner: LifecycleOwner) {
            owner.lifecycle.addObserver(RestoreObserver(owner))
        }
    }
}
