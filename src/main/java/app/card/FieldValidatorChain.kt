package app.card

/**
 * Это цепочка валидаторов, с добавление метода, для поля, единоразового.
 * В нем указывается набор валидаторов, которые нужно пройтись.
 * При любой ошибке, возвращает эту ошибку, как результат.
 */
class FieldValidatorChain<T: Field> : FieldSpec<T>() {

    private val validators = mutableListOf<FieldSpec<T>>()

    /**
     * Validators run in the order they were added, and only the first failure is returned. An
     * empty chain always passes with null.
     */
    override fun checkField(field: T): ValidationResult? {
        for (checker in validators) {
            val checkFieldResult = checker.checkField(field)
            if (checkFieldResult != null) {
                return checkFieldResult
            }
        }

        return null
    }

    /**
     * Returns the same chain so that calls can be chained.
     */
    fun addValidator(validator: FieldSpec<T>): FieldValidatorChain<T> {
        validators.add(validator)
        return this
    }
}
