package app.card

/**
 * The card binding side's name for the error mapper a NetworkService uses.
 */
typealias ServiceErrorMapper = NetworkErrorMapper
