/*
 * Failure kinds: missing payload, JSON serialization, data format, bad status code.
 */
package app.card

enum class ErrorType {
    noPayload,
    jsonSerializationError,
    dataFormatError,
    badStatusCode,
}
