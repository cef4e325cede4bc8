/*
 * Converts between PaymentMethodType and its raw string. Parsing ignores case, so "card" maps to
 * CARD, and any other string gives null.
 */
package app.card

import java.util.Locale

object CardTypeConverter {
    fun fromRawValue(value: String): PaymentMethodType? {
        val str = value.uppercase(Locale.getDefault())
        if (str == "CARD") {
            return PaymentMethodType.CARD
        }
        return null
    }

    fun toRawValue(value: PaymentMethodType): String {
        return when (value) {
            PaymentMethodType.CARD -> "CARD"
        }
    }
}
