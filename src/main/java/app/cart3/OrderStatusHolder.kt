/*
 * Declares a holder for an order's status string, which can be set, read or appended to, plus a
 * nullable payment WorkStateInfo.
 */
package app.cart3

import com.it.swip.model.WorkStateInfo

interface OrderStatusHolder {
    fun getStatus(): String
    fun setStatus(status: String)
    fun isActiveWorkStatus(): Boolean
    fun appendStatus(subString: String)
    fun setPaymentState(status: WorkStateInfo?)
    fun getPaymentState(): WorkStateInfo?
    fun isWorkStatusOpenIn(): Boolean
}
