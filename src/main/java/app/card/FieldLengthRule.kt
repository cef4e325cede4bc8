/*
 * Field check against one exact length; forNetwork takes that length from the card network's
 * CardRange.
 */
package app.card

open class FieldLengthRule(private val length: Int): FieldSpec<ValueField>() {
    override fun checkField(field: ValueField): ValidationResult? {
        // A mismatch returns the shared ValidationResult.valid() instance, while an exact match
        // returns null.
        if (field.value.length != length) {
            return ValidationResult.valid()
        }
        return null
    }

    companion object Factory {
        fun forNetwork(cardNetwork: CardNetwork): FieldLengthRule {
            val cardRange = CardRange.forNetwork(cardNetwork)
            return FieldLengthRule(cardRange.length)
        }
    }

}
