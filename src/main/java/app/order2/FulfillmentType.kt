/*
 * Maps each fulfillment mode to a fixed integer code held in value.
 */
package app.order2

enum class FulfillmentType(val value: Int) {
    MERCHANT_DELIVERY(0),
    MERCHANT_PICKUP(1),
    MERCHANT_DELIVERY_PICKUP(2),
}
