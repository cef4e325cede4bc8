/*
 * Pairs an event name with its parameters. EventParams.fromMap copies the given map into a
 * LinkedHashMap, which keeps the map's key order.
 */
package app.analytics

/**
 * An analytics event: a name and its parameters.
 */
class Event private constructor(val name: String, val params: EventParams) {
    companion object {
        fun create(name: String, params: EventParams): Event = Event(name, params)
    }
}

class EventParams private constructor(val values: Map<String, Any?>) {
    companion object {
        fun fromMap(values: Map<String, Any?>): EventParams = EventParams(LinkedHashMap(values))
    }
}
