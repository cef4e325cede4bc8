/*
 * Inserts spaces into a card number string at positions counted in the unspaced string. For
 * example, "1234567812345678" with [4, 8, 12] gives "1234 5678 1234 5678".
 */
package app.card

import app.async.NumberCodec

object CardNumberFormatter {
    fun insertSpacers(str: String, spacers: List<Int>): String {
        var result = str
        // Every inserted space shifts the following positions by one
        var offset = 0
        for (spacer in spacers) {
            val newOffset = spacer + offset
            // Positions at or past the current end are skipped, so no trailing space is added. The
            // offset only matches earlier spaces if the spacers are in ascending order.
            if (newOffset < result.length) {
                result = "${NumberCodec.substring(result, 0, newOffset)} ${NumberCodec.substring(result, newOffset, result.length)}"
                offset++
            }
        }

        return result
    }
}
