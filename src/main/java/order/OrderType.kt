package order

/**
 * How an order reaches the customer: picked up at the store or delivered to an address. The
 * constant's name is the value in JSON and in request parameters.
 */
enum class OrderType {
    PICKUP,
    DELIVERY,
}
