/*
 * Builds analytics events that carry only a name. Each name comes from EventName and is passed
 * through Analytics.Event, which wraps empty JSON params in EventParams.
 */
package app.card

import app.analytics.Event

/**
 * Each call creates a new Event; one shared instance is held as Analytics.eventCatalog.
 */
class EventCatalog() {
    fun eventOne(): Event = Analytics.Event(EventName.eventOne())

    fun eventTwo(): Event = Analytics.Event(EventName.eventTwo())

    fun eventThree(): Event = Analytics.Event(EventName.eventThree())

    fun eventFour(): Event = Analytics.Event(EventName.eventFour())

    fun eventFive(): Event = Analytics.Event(EventName.eventFive())

    fun eventSix(): Event = Analytics.Event(EventName.eventSix())

    fun eventSeven(): Event = Analytics.Event(EventName.eventSeven())

    fun eventEight(): Event = Analytics.Event(EventName.eventEight())

    fun eventNine(): Event = Analytics.Event(EventName.eventNine())

    fun eventTen(): Event = Analytics.Event(EventName.eventTen())

    fun eventEleven(): Event = Analytics.Event(EventName.eventEleven())
}
