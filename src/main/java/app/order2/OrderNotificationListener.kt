/*
 * Callback interface that receives an order notification tagged with a fulfillment type.
 */
package app.order2

interface OrderNotificationListener {
    fun onNotification(notificationType: FulfillmentType)
}
