/*
 * Builds named card-binding events and writes them to LoggerRegistry. The catalog hands out a new
 * Event on each call. send logs the bare name. track logs the start at once, then logs success, or
 * the failure's message, when the promise settles.
 */
package pay

import app.async.LoggerRegistry
import app.async.Promise

/**
 * The card binding's events: each step's start and outcome go to the registered logger.
 */
object Metrics {
    class Event internal constructor(private val name: String) {
        fun send() {
            LoggerRegistry.log(name)
        }

        fun <T> track(promise: Promise<T>): Promise<T> {
            send()
            // The promise passed in is returned, not the one then makes, so callers see its own
            // outcome and the logging handlers only observe it.
            promise.then({ LoggerRegistry.log("$name succeeded") }, { LoggerRegistry.log("$name failed: ${it.message}") })
            return promise
        }
    }

    class EventCatalog internal constructor() {
        fun bindCardStarted() = Event("bind_card_started")
        fun cardBindingRequested() = Event("card_binding_requested")
        fun verificationRequested() = Event("verification_requested")
        fun verificationResponse() = Event("verification_response")
        fun statusPollingStarted() = Event("status_polling_started")
        fun pollingResult() = Event("polling_result")
    }

    /**
     * One catalog is shared, but each of its methods still makes a new Event.
     */
    private val catalog = EventCatalog()

    fun eventCatalog(): EventCatalog = catalog
}
