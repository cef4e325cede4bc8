/*
 * Callback for session starts; each listener reports whether it is enabled and which feature it
 * serves.
 */
package app.session

interface SessionListener {

    fun onSessionStarted(sessionDetails: SessionDetails)
    fun isEnabled(): Boolean
    fun getFeature(): SessionFeature

    data class SessionDetails(val sessionId: String)

    enum class SessionFeature {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }
}
