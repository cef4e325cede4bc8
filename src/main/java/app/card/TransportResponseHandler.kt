/*
 * Turns an HTTP response into a typed Promise through a fixed chain of checks, rejecting at the
 * first step that fails. The order is: empty body, JSON that cannot be deserialized, failed
 * validation, failed parse, and finally a non-success status. handleResponse supplies a validator
 * that requires a JSON map with a string status and an int code. Every rejection message that the
 * handler builds includes the requestTag.
 */
package app.card

import app.async.error
import app.async.value
import app.async.HttpResponse
import app.async.JsonSerializer
import app.async.JsonValue
import app.async.NumberCodec
import app.async.Promise
import app.async.Promises
import app.async.Result
import com.yandex.xplat.yandex.pay.TransportError

open class TransportResponseHandler(private val serializer: JsonSerializer) {
    private fun<T> parseResponse(
        requestTag: String,
        response: HttpResponse,
        validation: (JsonValue) -> String?,
        parse: (JsonValue) -> Result<T>): Promise<T> {

        val payload = response.body()
        // A null body gives a null text here, which is then rejected as noPayload.
        val data = NumberCodec.stringOrNull(payload?.text())
        if (data == null) {
            return Promises.reject(TransportError.noPayload(
                "No payload in response on $requestTag"
            ))
        }

        val parsedResult = serializer.parse(data)
        if (parsedResult.hasError()) {
            return Promises.reject(TransportError.dataFormatError(
                "Error deserializing response on $requestTag: ${parsedResult.error.message}"
            ))
        }

        val validationError = validation(parsedResult.value)
        if (validationError != null) {
            // The validator's message becomes the error text as is, without the requestTag prefix
            // used by the other errors.
            return Promises.reject(TransportError.jsonSerializationError(validationError))
        }

        val parseResult = parse(parsedResult.value)
        if (parseResult.hasError()) {
            // The parser's own error is passed on unchanged, even for a response with a bad status
            // code.
            return Promises.reject(parseResult.error)
        }

        // The status code is checked only after parsing. An error body that parses still ends in
        // badStatusCode, and the parsed value is dropped.
        if (response.isSuccessful) {
            return Promises.resolve(parseResult.value)
        } else {
            return Promises.reject(TransportError.badStatusCode(
                "Bad status code on $requestTag: ${response.statusCode}"
            ))
        }
    }

    private fun checkStatusAndCode(json: JsonValue, requestTag: String): String? {
        // Non-map JSON, such as an array or a bare string, fails validation here.
        val jsonMap = json.asMap() ?: return "Map expected as response of request $requestTag"
        val status = jsonMap.optString("status")
        val code = jsonMap.optInt("code")
        // Only presence and type are checked, so any status string or code number passes.
        return if (status == null || code == null) {
            "Either Status or Code field is absent or of improper type in response on $requestTag"
        } else {
            null
        }
    }

    open fun<T> handleResponse(requestTag: String, response: HttpResponse, parse: (JsonValue) -> Result<T>): Promise<T> {
        return parseResponse(requestTag, response, { json -> checkStatusAndCode(json, requestTag) }, parse)
    }
}
