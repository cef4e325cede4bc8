package app.async

/**
 * The text a value takes in a query string or form body; lists, maps and null have none.
 */
internal fun Any?.toQueryValue(): String? = when (this) {
    is String -> this
    is Number, is Boolean -> toString()
    else -> null
}
