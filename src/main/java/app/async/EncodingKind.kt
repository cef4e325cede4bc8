/*
 * Encodings that an Encoding can report: URL or JSON.
 */
package app.async

enum class EncodingKind {
    URL,
    JSON
}
