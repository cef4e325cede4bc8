/*
 * Describes how a request is encoded, reported as an EncodingKind.
 */
package app.async

interface Encoding {
    fun type(): EncodingKind
}
