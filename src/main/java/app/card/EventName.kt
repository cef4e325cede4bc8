package app.card

/**
 * The names of the catalogue's events (EventCatalog), one per event.
 */
object EventName {
    fun eventOne() = "event_one"
    fun eventTwo() = "event_two"
    fun eventThree() = "event_three"
    fun eventFour() = "event_four"
    fun eventFive() = "event_five"
    fun eventSix() = "event_six"
    fun eventSeven() = "event_seven"
    fun eventEight() = "event_eight"
    fun eventNine() = "event_nine"
    fun eventTen() = "event_ten"
    fun eventEleven() = "event_eleven"
}
