/*
 * Lists the states an order can be in, from CREATED to CANCELLED.
 */
package app.order2

enum class OrderStatus {
    CREATED,
    PAID,
    ACCEPTED,
    PREPARING,
    READY,
    ON_WAY,
    DELIVERED,
    CLOSED,
    CANCELLED
}
