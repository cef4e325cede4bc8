package app.update

/**
 * Receives the result of AppUpdater.checkForUpdate.
 */
interface UpdateCallback {
    fun onUpdateAvailable()

    fun onUpdateUnavailable()
}
