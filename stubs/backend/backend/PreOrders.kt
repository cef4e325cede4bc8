/*
 * Backend stand-in, pre-orders: carts whose totals it computes from the lines posted, orders and
 * their statuses, delivery addresses, pickup times and the order lists the app polls.
 */
package backend

class PreOrders(private val server: BackendServer) {
    fun forget(userId: String) {
    }
}
