/*
 * UrlString that wraps an Android Uri and renders it with toString.
 */
package app.async

import android.net.Uri

class ParsedUrl(private val uri: Uri) : UrlString {
    override fun asString(): String {
        return uri.toString()
    }
}
