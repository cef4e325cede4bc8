/*
 * Provides factories that build ValueField, ExpiryField and MessageValue from their string parts.
 */
package app.card

sealed class Field {
    companion object {
        fun valueField(value: String): ValueField = ValueField(value)
        fun expiryField(month: String, year: String): ExpiryField = ExpiryField(month, year)
        fun numberField(value: String): MessageValue = MessageValue(value)
    }
}
