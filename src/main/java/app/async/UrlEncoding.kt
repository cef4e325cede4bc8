/*
 * Encoding that always reports EncodingKind.URL.
 */
package app.async

open class UrlEncoding : Encoding {
    private val type: EncodingKind = EncodingKind.URL

    override fun type(): EncodingKind {
        return type
    }
}
