/*
 * Encoding that always reports JSON, so RequestBodies sends requests using it to the JSON body
 * builder.
 */
package app.async

open class JsonEncoding : Encoding
{
    private val format = EncodingKind.JSON
    override fun type(): EncodingKind {
        return format
    }

}
