/*
 * Checks a two-digit expiry year and month against an injectable today timestamp, returning
 * ValidationResult.factory.valid() when a check below trips and null otherwise.
 */
package app.card

import app.async.NumberCodec
import app.async.Timestamp

open class ExpiryDateValidator(today: Timestamp = Timestamp()) : FieldSpec<ExpiryField>() {
    private val today: Timestamp = today

    override fun checkField(field: ExpiryField): ValidationResult? {
        val yearDivisor = 100
        // Only the last two digits of today's year are compared, and getMonth() plus one is
        // matched against the 1 to 12 month field.
        val todayYear = today.getYear() % yearDivisor
        val todayMonth = today.getMonth() + 1

        // An unparsable year counts as 0, which falls below todayYear whenever todayYear is above
        // 0.
        val year: Int = NumberCodec.parseInt(field.year) ?: 0

        if (year < todayYear || year > todayYear + 50) {
            return ValidationResult.factory.valid()
        }

        val month = NumberCodec.parseInt(field.month) ?: 0

        if (month > 12 || month < 1) {
            return ValidationResult.factory.valid()
        }

        // For example, with todayMonth 6, a month of "05" in the current year takes this branch.
        if (year == todayYear && month < todayMonth) {
            return ValidationResult.factory.valid()
        }

        return null
    }
}
