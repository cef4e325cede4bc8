/*
 * Maps each Region to its two-letter code; the when is exhaustive.
 */
package app.card

internal fun toCode(value: Region): String {
    return when(value) {
        Region.RU -> "RU"
        Region.US -> "US"
    }
}
