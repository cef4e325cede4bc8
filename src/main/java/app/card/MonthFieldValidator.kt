/*
 * Parses the field with NumberCodec.parseInt and returns the factory's valid() result when that
 * gives null, otherwise null; no month range is checked here.
 */
package app.card

import app.async.NumberCodec

open class MonthFieldValidator : FieldSpec<ValueField>() {
    override fun checkField(field: ValueField): ValidationResult? {
        return if (NumberCodec.parseInt(field.value) == null) {
            ValidationResult.factory.valid()
        } else null
    }
}
