/*
 * Supplies POST, JSON encoding and a body of the form {"params": {...}} to subclasses. Subclasses
 * override buildParams to fill the inner object.
 */
package app.card

import app.async.Encoding
import app.async.EmptyRequestParams
import app.async.HttpMethod
import app.async.JsonEncoding
import app.async.JsonObject

/**
 * Базовый класс запросов, сериализующих JSON-параметры в body под ключом "params"
 */
abstract class ParamsRequest(): EmptyRequestParams() {
    override val method: HttpMethod get() = HttpMethod.POST

    override val encoding: Encoding get() = JsonEncoding()

    /**
     * The body is rebuilt on every read, so buildParams runs each time.
     */
    override val body: JsonObject
        get() = JsonObject().putObject("params", buildParams())

    protected open fun buildParams(): JsonObject {
        return JsonObject()
    }
}
