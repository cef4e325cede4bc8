/*
 * Parses the field value with NumberCodec.parseNumber, returning the factory's valid() result when
 * the parse gives null and null otherwise.
 */
package app.card

import app.async.NumberCodec

open class CvnFieldValidator : FieldSpec<MessageValue>() {
    override fun checkField(field: MessageValue): ValidationResult? {
        return if (NumberCodec.parseNumber(field.value) == null) {
            ValidationResult.factory.valid()
        } else null
    }
}
