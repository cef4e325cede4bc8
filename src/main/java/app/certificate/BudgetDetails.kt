package app.certificate

/**
 * Value holder; equality compares spent, limit and reusable.
 */
data class BudgetDetails(
    val spent: Double,
    val limit: Double,
    val reusable: Boolean
)
