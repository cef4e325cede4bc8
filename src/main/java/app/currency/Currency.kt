package app.currency

/**
 * The currency of prices, orders and budgets; the constant's name is its value in JSON.
 */
enum class Currency(val symbol: String) {
    RUR("₽"),
}
