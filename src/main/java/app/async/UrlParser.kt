/*
 * Parses a string into a UrlString after first checking it with java.net.URI; any thrown error
 * gives null.
 */
package app.async

import android.net.Uri

import java.net.URI

object UrlParser {

    fun parse2(value: String): UrlString? {
        return try {
            val fetchStr = URI(value).toString()
            ParsedUrl(Uri.parse(fetchStr))
        } catch (exception: Throwable) {
            null
        }
    }
}
