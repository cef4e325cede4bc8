// Stand-in for a class of the embedded pay SDK's core that the tree lacks and no registry serves:
// the fields its callers read, nothing more.
package com.yandex.pay.core.data

import java.io.Serializable

/**
 * The merchant a payment goes to: its id at the pay service, its name and its site, whose origin
 * the pay service checks.
 */
class Merchant(val id: String, val name: String, val url: String) : Serializable {
    val origin: String
        get() = url
}
