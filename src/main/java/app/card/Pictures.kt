/*
 * Builds a map from each key of a JSON object to the uri string inside that key's nested object,
 * keeping entry order.
 */
package app.card

import app.async.JsonObject
import app.async.forEachEntry
import app.async.putEntry

class Pictures(val pictures: Map<String, String>) {

    companion object {
        fun parse(json: JsonObject): Pictures {
            val pictures = LinkedHashMap<String, String>()
            // Each value must be an object holding a string uri.
            forEachEntry(json.map) { value, key ->
                putEntry(pictures, key, value.asMap()!!.getString("uri")!!)
            }
            return Pictures(pictures)
        }
    }
}
