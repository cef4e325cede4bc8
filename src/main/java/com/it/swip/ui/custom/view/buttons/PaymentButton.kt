/*
 * Shows a payment label on a loading button and passes clicks on together with the current state.
 * Binding a payment card sets paymentButtonState. Its setter notifies the listener and swaps the
 * label. Clicks go through a throttled listener that reports the state held at the moment of the
 * click.
 */
package com.it.swip.ui.custom.view.buttons

import app.analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.it.swip.R
import com.it.swip.model.payment_cards.PaymentCard
import app.display.ThrottledClickListener

class PaymentButton : LoaderButtonView {

    /**
     * Setting this notifies onStateChangeListener first and then updates the text. A value other
     * than the three state constants still reaches the listener but leaves the label unchanged.
     */
    var paymentButtonState: Int = 0
        set(value) {
            field = value
            onStateChangeListener?.onStateSet(value)
            when (value) {
                STATE_PAY -> setText(context.getString(R.string.order_pay))
                STATE_CONFIRM -> setText(context.getString(R.string.order_confirm))
                STATE_CHOOSE_TIME -> setText(context.getString(R.string.order_choose_time))
            }
        }

    var onStateChangeListener: OnStateChangeListener? = null

    interface OnStateChangeListener {

        fun onStateSet(state: Int)

        fun onClick(
            view: View,
            buttonState: Int,
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupClickListener()
    }

    private fun setupClickListener() {
        // The state is read when the click fires, not when the listener is installed, so later
        // state changes are reported correctly.
        setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onStateChangeListener?.onClick(v, paymentButtonState)
            }
        })
    }

    companion object {
        private const val STATE_PAY = 0
        private const val STATE_CONFIRM = 1
        private const val STATE_CHOOSE_TIME = 2
        private const val CASH_IDEN = "cash"
    }

    @Suppress("SpellCheckingInspection")
    fun bindCard(paymentCard: PaymentCard?) {
        // A null card only logs an error, so the previous state and label stay as they were.
        if (paymentCard == null) {
            Analytics.logger.error("Payment card is null")
            return
        }

        // Only an exact "cash" idText gives the confirm state; every other card, including an
        // unknown one, gives the pay state.
        paymentButtonState = if (CASH_IDEN == paymentCard.idText) {
            // Наличные
            STATE_CONFIRM
        } else {
            // Безналичная оплата
            STATE_PAY
        }
    }
}
