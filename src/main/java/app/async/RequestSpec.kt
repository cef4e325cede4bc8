package app.async

/**
 * Query parameters come from params and the body from body.
 */
open class RequestSpec(override val method: HttpMethod, override val path: String, override val body: JsonObject, override val params: JsonObject, override val headers: JsonObject, override val encoding: Encoding): RequestSpec2
