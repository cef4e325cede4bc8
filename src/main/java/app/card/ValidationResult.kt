package app.card

open class ValidationResult(val errorMessageRes: Int?) {
    companion object ResultFactory {
        // Shared instance without a custom error message
        private val valid = ValidationResult(null)
        val factory: ResultFactory get() = this
        /**
         * Every call returns the same instance.
         */
        fun valid(): ValidationResult { return valid }
    }
}
