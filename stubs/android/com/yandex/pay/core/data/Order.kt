// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import app.card.OrderDetails as OrderDetailsXplat
import app.card.Total
import java.io.Serializable

/**
 * The order being paid: its id and total amount (a decimal string such as "150.00").
 */
class Order(val id: String, val amount: String, val label: String? = null) : Serializable {
    internal val xplat: OrderDetailsXplat
        get() = OrderDetailsXplat(id, Total(amount, label), emptyList())
}
