package common

import android.content.Context
import android.content.res.Resources
import app.checkout.CardNetwork
import com.it.swip.R
import java.util.Locale

/**
 * The label of a card on the pay button: its last digits, after the card mark.
 */
class CardLabelFormatter(private val style: LabelStyle) {
    enum class LabelStyle {
        PAY_BUTTON,
    }

    fun formatCardLabel(resources: Resources, last4Digits: String): String =
        resources.getString(R.string.yandexpay_card_label, last4Digits)

    @Suppress("UNUSED_PARAMETER")
    fun networkIconRes(network: CardNetwork, dark: Boolean): Int =
        if (dark) R.drawable.cardNetworkDark else R.drawable.cardNetworkLight
}

fun Context.getCurrentLocale(): Locale = resources.configuration.locales[0]
