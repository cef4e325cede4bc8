/*
 * Renders the chosen payment method in one of five visual states (cash, SBP, GGL, bank card, add
 * card) and reports taps to a listener. bindWithPaymentCard maps a card's idText to a state.
 * applyState then records the state, notifies the listener and switches which child views are
 * visible. For bank cards it also fills in the last four digits and loads a logo from the network.
 * setActive controls both the tinting and whether taps are forwarded.
 */
package com.it.swip.ui.custom.view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.PaymentCardButtonBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.payment_cards.PaymentCard
import app.inject2.AppInfo
import androidx.core.content.ContextCompat
import app.network.ApiClient

class PaymentCardButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    interface ButtonStateListener {
        fun onStateApplied(currentState: Int)
        fun onCardClicked(state: Int)
    }

    /**
     * Stays null only until init inflates the layout; every access goes through ?. so calls made
     * before that do nothing.
     */
    private var binding: PaymentCardButtonBinding? = null
    private var listener: ButtonStateListener? = null
    /**
     * Starts as STATE_ADD_CARD and is reassigned only by applyState; it is readable from outside
     * but can only be set inside this class.
     */
    var state: Int = STATE_ADD_CARD
        private set
    /**
     * When false, taps on the root layout are swallowed instead of forwarded; it changes only
     * through setActive.
     */
    private var active = true

    companion object {
        private const val STATE_CASH = 0
        private const val STATE_SBP = 1
        private const val STATE_GGL = 2
        private const val STATE_BANK_CARD = 3
        private const val STATE_ADD_CARD = 4

        private const val CASH_IDEN = "cash"
        private const val SBP_IDEN = "sbp"
        private const val GGL_IDEN = "ggl"
    }

    init {
        initBinding()
    }

    /**
     * Takes View visibility constants in a fixed order: arrow, SBP logo, GGL logo, bank logo, card
     * number, cash logo, add-card text. Each state in applyState passes its own pattern.
     */
    private fun applyVisibilities(arrowDown: Int, logoSbp: Int, logoGooglePay: Int, logoBank: Int,
                                  cardNumber: Int, logoCash: Int, textAdd: Int) {
        binding?.apply {
            this.arrowDown.visibility = arrowDown
            sbpLogo.visibility = logoSbp
            gpay.visibility = logoGooglePay
            bankLogo.visibility = logoBank
            chosenCardNumber.visibility = cardNumber
            cashLogo.visibility = logoCash
            addCardText.visibility = textAdd
        }
    }

    private fun initBinding() {

        (layoutParams as? LinearLayout.LayoutParams)?.let {
            it.gravity = Gravity.CENTER
            layoutParams = it
        }

        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent set to true, so the layout's views become children of this
        // LinearLayout itself.
        binding = PaymentCardButtonBinding.inflate(inflater, this, true)

        // The tap reports the state stored at tap time, so the listener knows which payment method
        // was shown.
        binding?.rootLayout?.setOnClickListener {
            if (active) {
                listener?.onCardClicked(state)
            }
        }
    }

    private fun loadBankLogo(bankLogo: String?) {
        if (bankLogo == null) return
        try {
            val iv = binding?.bankLogo
            if (iv == null) {
                LogManager.instance.log("Bank logo view is null!")
                return
            }

            // The logo value is a path appended to ApiClient.uploadsUrl. Results are cached on
            // disk, and a gray placeholder shows until the image arrives. Errors thrown while
            // starting the request are caught and logged.
            Glide.with(context)
                .applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .load(ApiClient.uploadsUrl + bankLogo)
                .placeholder(R.color.placeholder_gray_2)
                .into(iv)
        } catch (e: Throwable) {
            LogManager.instance.log("""PaymentCardButtonView loadBankCardLogo error $e"""
            )
        }
    }

    private fun resetBankLogo() {
        binding?.bankLogo?.setImageResource(R.color.placeholder_gray_2)
    }

    private fun applyState(state: Int?, cardNumber: String? = null, cardLogoUrl: String? = null) {
        // A null state is stored and reported as STATE_ADD_CARD. The listener hears about the new
        // state before any visibility changes.
        with(state ?: STATE_ADD_CARD) {
            this@PaymentCardButtonView.state = this
            listener?.onStateApplied(this)

            when(state) {
                STATE_CASH -> applyVisibilities(
                    VISIBLE, GONE, GONE, GONE, GONE, VISIBLE, GONE
                )

                STATE_SBP -> applyVisibilities(
                    VISIBLE, VISIBLE, GONE, GONE, GONE, GONE, GONE
                )

                STATE_GGL -> applyVisibilities(
                    VISIBLE, GONE, VISIBLE, GONE, GONE, GONE, GONE
                )

                STATE_BANK_CARD -> {
                    applyVisibilities(
                        VISIBLE, GONE, GONE, VISIBLE, VISIBLE, GONE, GONE
                    )

                    // Resets to the placeholder first, so the previous card's logo does not stay
                    // visible while the new one loads.
                    resetBankLogo()
                    setCardNumber(cardNumber)
                    loadBankLogo(cardLogoUrl)
                }

                STATE_ADD_CARD -> if (!AppInfo.isDebugBuild()) {
                    applyVisibilities(
                        GONE, GONE, GONE, GONE, GONE, GONE, VISIBLE
                    )
                }
            }
        }
    }

    private fun setCardNumber(cardNumber: String?) {
        val number = cardNumber
        if (number != null) {
            // Keeps only the last four characters; for example, "1234567812345678" becomes "5678".
            val num = number.substring(number.length - 4)
            binding?.chosenCardNumber?.text = num
        } else {
            LogManager.instance.log("Bank card number is null!")
        }
    }

    fun bindWithPaymentCard(paymentCard: PaymentCard?) {
        // Hides the loading placeholders first; the bank-card state later makes the bank logo
        // visible again.
        setLoading(false)

        if (paymentCard == null) {
            LogManager.instance.log("bindWithPaymentCard is paymentCard == null setCardState ADD_BANK_CARD")
            applyState(STATE_ADD_CARD)
            return
        }

        // idText is compared with the fixed identifiers. A match applies that state and returns;
        // anything else falls through to the bank-card path.
        when (paymentCard.idText) {
            CASH_IDEN -> {
                applyState(STATE_CASH)
                return
            }
            SBP_IDEN -> {
                applyState(STATE_SBP)
                return
            }
            GGL_IDEN -> {
                applyState(STATE_GGL)
                return
            }
        }

        if (!AppInfo.isDebugBuild()) {
            applyState(STATE_BANK_CARD, paymentCard.cardNumberText, paymentCard.bankLogoUrl)
        }
    }

    fun setActive(isActive: Boolean) {
        active = isActive
        // The tint follows the active flag, so an inactive button looks grey as well as ignoring
        // taps.
        if (active) {
            applyActiveTint()
        } else {
            applyInactiveTint()
        }
    }

    fun applyActiveTint() {
        val color = ContextCompat.getColor(context, R.color.colorPrimaryV2)
        binding?.apply {
            gpay.clearColorFilter()
            sbpLogo.clearColorFilter()
            cashLogo.clearColorFilter()
            bankLogo.clearColorFilter()
            chosenCardNumber.setTextColor(color)
            addCardText.setTextColor(color)
        }
    }

    fun applyInactiveTint() {
        // Logos get a color filter and texts turn grey; applyActiveTint removes the filters and
        // restores the primary text color.
        val grey = ContextCompat.getColor(context, R.color.light_gray_tint)
        val imagesColor = ContextCompat.getColor(context, R.color.product_image_tint)
        binding?.apply {
            gpay.setColorFilter(imagesColor)
            sbpLogo.setColorFilter(imagesColor)
            cashLogo.setColorFilter(imagesColor)
            bankLogo.setColorFilter(imagesColor)
            chosenCardNumber.setTextColor(grey)
            addCardText.setTextColor(grey)
        }
    }

    /**
     * Loading shows the bank logo view and a text placeholder, and not loading hides both,
     * whatever state is currently displayed.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.apply {
            if (isLoading) {
                bankLogo.visibility = VISIBLE
                textPlaceholder.visibility = VISIBLE
            } else {
                bankLogo.visibility = GONE
                textPlaceholder.visibility = GONE
            }
        }
    }

    /**
     * One listener receives both onStateApplied and onCardClicked; setting a new one replaces the
     * old.
     */
    fun setOnButtonClickListener(onClickListener: ButtonStateListener) {
        listener = onClickListener
    }
}
