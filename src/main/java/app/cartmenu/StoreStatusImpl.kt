/*
 * Holds status text and a payment state set by callers, and answers open or closed questions from
 * the cart's delivery WorkState. A null state is treated as NONE, and any exception is logged and
 * answered with false.
 */
package app.cartmenu

import app.cart3.CartState
import app.cart3.OrderStatusHolder
import com.it.swip.log.LogManager
import com.it.swip.model.WorkState
import com.it.swip.model.WorkStateInfo

class StoreStatusImpl(private val cartUseCase: CartState) : OrderStatusHolder {
    private var workStatus: WorkStateInfo? = null
    private var statusText = ""

    override fun getStatus() = statusText

    override fun isActiveWorkStatus(): Boolean {
        return try {
            when (cartUseCase.getDeliveryInfo() ?: WorkState.NONE) {
                // CLOSING_SOON also counts as inactive; every other state gives true, so no
                // delivery info maps to NONE and returns true.
                WorkState.CLOSING_SOON, WorkState.CLOSED, WorkState.CLOSED_OPENS_LATER, WorkState.CLOSED_OPENS_TODAY -> false
                else -> true
            }
        } catch (e: Exception) {
            LogManager.logError("isActiveWorkStatus error $e")
            false
        }
    }

    override fun isWorkStatusOpenIn(): Boolean {
        // True only for CLOSED_OPENS_TODAY.
        return try {
            (cartUseCase.getDeliveryInfo() ?: WorkState.NONE) == WorkState.CLOSED_OPENS_TODAY
        } catch (e: Exception) {
            LogManager.logError("isWorkStatusOpenIn error $e")
            false
        }
    }

    override fun setStatus(status: String) {
        statusText = status
    }

    override fun getPaymentState(): WorkStateInfo? = workStatus

    override fun setPaymentState(status: WorkStateInfo?) {
        workStatus = status
    }

    override fun appendStatus(subString: String) {
        // Adds to the current text, while setStatus replaces it.
        statusText = statusText.plus(subString)
    }
}
