/*
 * Keeps one shared SessionRepository, creating it on first flush if unset, and flushes only when
 * sessions are pending; any exception is swallowed.
 */
package app.session

import sessions.data.SessionRepository

object SessionManager {
    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun flushPendingSessions() {
        try {
            if (!::sharedSessionRepository.isInitialized) {
                sharedSessionRepository = SessionRepository.create()
            }

            if (sharedSessionRepository.hasPendingSessions()) {
                sharedSessionRepository.flush()
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
