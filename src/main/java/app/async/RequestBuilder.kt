/*
 * Turns a JsonObject of request parameters into RequestParams, either as query parameters or as an
 * OkHttp body. FormRequestBuilder checks the HTTP method: methods listed as bodyless put every
 * parameter into the query map, and all other methods encode the parameters as a form body.
 * JsonRequestBuilder always serializes the whole object into an application/json body with the
 * shared JsonSerializer. The private base constructor limits subclasses to the two nested
 * builders.
 */
package app.async

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

internal abstract class RequestBuilder private constructor(private val jsonSerializer: JsonSerializer) {

    fun getSerializer(): JsonSerializer {
        return jsonSerializer
    }

    class FormRequestBuilder internal constructor(private val method: HttpMethod, jsonSerializer: JsonSerializer) : RequestBuilder(jsonSerializer) {

        fun toRequest(params: JsonObject): RequestParams {
            // A bodyless method gets the whole object as its query map and a null body; any other
            // method gets an empty query map and a form body.
            return if (RequestBodies.getBodylessMethods().contains(method.rawValue())) {
                RequestParams(JsonConverter.toAny(params) as Map<String, Any>, null)
            } else {
                RequestParams(mapOf(), buildFormBody(params))
            }
        }

        private fun buildFormBody(params: JsonObject): RequestBody {
            val bodyBuilder = FormBody.Builder()
            (JsonConverter.toAny(params) as Map<String, *>).toMap().forEach { (key, value) ->
                val stringValue = value.toQueryValue()
                // Entries whose value converts to null are left out of the form body.
                if (stringValue != null) {
                    bodyBuilder.add(key, stringValue)
                }
            }
            return bodyBuilder.build()
        }
    }

    class JsonRequestBuilder internal constructor(jsonSerializer: JsonSerializer) : RequestBuilder(jsonSerializer) {

        fun toRequest(params: JsonObject): RequestParams {
            return RequestParams(mapOf(), buildJsonBody(params))
        }

        private fun buildJsonBody(params: JsonObject): RequestBody {
            val jsonResult = getSerializer().serialize(params)
            // A serialization error is logged, and the body falls back to an empty string.
            val jsonString = if (jsonResult.hasError()) {
                LoggerRegistry.log("Error building JSON POST request body: ${jsonResult.error.message}")
                ""
            } else {
                jsonResult.value
            }
            return RequestBody.create("application/json".toMediaType(), jsonString)
        }
    }
}
