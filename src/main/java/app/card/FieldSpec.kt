/*
 * Defines a single check on a field that can also start a validator chain.
 */
package app.card

abstract class FieldSpec<T : Field> {
    abstract fun checkField(field: T): ValidationResult?

    fun toBuilder(): FieldValidatorChain<T> = FieldValidatorChain<T>().addValidator(this)
}
