/*
 * Describes a POST to v1/verify_binding whose JSON body holds only the binding id, for example
 * {"binding_id": "abc"}.
 */
package app.card

import app.async.Encoding
import app.async.EmptyRequestParams
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject

class VerifyBindingRequest(private val bindingId: String) : EmptyRequestParams() {
    override val method: HttpMethod get() = HttpMethod.POST

    override val path: String
        get() = "v1/verify_binding"

    override val encoding: Encoding get() = JsonEncoding()

    /**
     * A new body object is built on each read.
     */
    override val body: JsonObject
        get() = JsonObject().put("binding_id", bindingId)
}
