/*
 * Field check against a list of allowed lengths, which forNetwork takes from the network's
 * CardRange.
 */
package app.card

open class FieldLengthsRule(private val lengths: List<Int>): FieldSpec<MessageValue>() {
    override fun checkField(field: MessageValue): ValidationResult? {
        // A length found in the list returns null. Any other length returns
        // ValidationResult.valid(), and so does every length when the list is empty.
        if (lengths.contains(field.value.length)) {
            return null
        }
        return ValidationResult.valid()
    }

    companion object Factory {
        fun forNetwork(cardNetwork: CardNetwork): FieldLengthsRule {
            val cardRange = CardRange.forNetwork(cardNetwork)
            return FieldLengthsRule(cardRange.lengths)
        }
    }
}
