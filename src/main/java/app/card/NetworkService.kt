/*
 * Sends a request through Network and parses the body text with the serializer. It then decides
 * whether the answer is an error: if so it rejects with the mapped error, and if not it hands the
 * JSON to the caller's parser.
 */
package app.card

import app.async.JsonSerializer
import app.async.JsonValue
import app.async.Network
import app.async.Promise
import app.async.Promises
import app.async.RequestSpec2
import app.async.Result
import com.yandex.xplat.yandex.pay.NetworkServiceError

/**
 * Sends a request and parses its JSON answer; a bad status, an error body, an empty or
 * unparsable answer each become the NetworkServiceError the mapper makes of it.
 */
class NetworkService(
    private val network: Network,
    private val jsonSerializer: JsonSerializer,
    private val networkErrorMapper: ServiceErrorMapper,
) {
    fun <T> execute(request: RequestSpec2, jsonParser: (JsonValue) -> Result<T>): Promise<T> =
        network.send(request).flatMap { response ->
            val text = response.body()?.text()
            val json = text?.let { jsonSerializer.parse(it) }
            val error: NetworkServiceError? = when {
                // On a failed status, the mapper's reading of a parseable body comes first. If the
                // body is absent or unparsable, or the mapper returns null, badStatusCode carries
                // the status and the text, which is empty when there is none.
                !response.isSuccessful ->
                    json?.takeIf { it.isSuccess() }?.let { networkErrorMapper.mapHttpError(it.getValue()) }
                        ?: NetworkServiceError.badStatusCode(response.statusCode, text ?: "")
                json == null -> NetworkServiceError.noPayload()
                json.hasError() -> NetworkServiceError.deserializationFailure(json.getError())
                else -> networkErrorMapper.mapBodyError(json.getValue())
            }
            if (error != null) {
                Promises.reject(networkErrorMapper.mapError(error))
            } else {
                // json is non-null here, because error is null only through the last branch, which
                // is reached only with parsed JSON.
                val parsed = jsonParser(json!!.getValue())
                if (parsed.hasError()) {
                    Promises.reject(networkErrorMapper.mapError(NetworkServiceError.parseFailure(json.getValue(), parsed.getError())))
                } else {
                    Promises.resolve(parsed.getValue())
                }
            }
        }
}
