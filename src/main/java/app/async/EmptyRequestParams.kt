package app.async

abstract class EmptyRequestParams : RequestSpec2
{
    // Each call builds a new empty JsonObject, so callers never share one.
    override fun getParams(): JsonObject {
        return JsonObject()
    }

    override fun getHeaders(): JsonObject {
        return JsonObject()
    }

    override fun getBody(): JsonObject {
        return JsonObject()
    }

}
