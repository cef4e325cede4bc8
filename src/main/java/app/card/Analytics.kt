package app.card

import app.analytics.Event
import app.analytics.EventParams
import app.async.JsonObject

/** Holds the shared [paramsBuilder] and [eventCatalog] instances
 *  and builds events from a name and JSON params.
 */
class Analytics {
    companion object {
        /**
         * Shared instances, so state put into this builder is seen by every caller.
         */
        val paramsBuilder: ParamsBuilder = ParamsBuilder()
        val eventCatalog: EventCatalog = EventCatalog()

        fun paymentService(): PaymentServiceEvents = PaymentServiceEvents
        /**
         * Capitalized so calls read like building an Event. Omitted params mean an empty JSON
         * object.
         */
        fun Event(eventName: String, params: JsonObject = JsonObject()): Event {
            return Event.create(
                eventName,
                EventParams.fromMap(params.map)
            )
        }
    }
}
