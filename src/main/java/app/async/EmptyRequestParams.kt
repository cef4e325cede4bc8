/*
 * Base for request specs that send nothing: params, headers and body each build a new empty
 * JsonObject on every read.
 */
package app.async

abstract class EmptyRequestParams : RequestSpec2
{
    override val params: JsonObject get() {
        return JsonObject()
    }

    override val headers: JsonObject get() {
        return JsonObject()
    }

    override val body: JsonObject get() {
        return JsonObject()
    }

}
