package app.card

import app.async.Encoding
import app.async.EmptyRequestParams
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject

internal class VerifyBindingRequest(private val bindingId: String) : EmptyRequestParams() {
    override fun method(): HttpMethod = HttpMethod.POST

    override val path: String
        get() = "v1/verify_binding"

    override fun encoding(): Encoding = JsonEncoding()

    /**
     * Unlike ParamsRequest subclasses, the binding id sits at the top level of the body, not under
     * "params".
     */
    override val body: JsonObject
        get() = JsonObject().put("binding_id", bindingId)
}
