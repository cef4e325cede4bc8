/*
 * Backend stand-in, catalogue: reads the small data file backend/catalogue.json (merchants and their
 * stores with coordinates, menus, loyalty programs, banners, stories, documents, minimum client
 * versions) from the class path, and answers the read-only catalogue questions from it.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Catalogue(val root: JsonObject) {
    val minimumVersions: MutableMap<String, Int> =
        root.getAsJsonObject("minimumVersions").entrySet().associateTo(HashMap()) { it.key to it.value.asInt }

    val merchants: List<JsonObject> = root.getAsJsonArray("merchants").map { it.asJsonObject }

    fun document(code: String): JsonObject? = root.getAsJsonObject("documents").getAsJsonObject(code)

    fun merchant(id: String): JsonObject? = merchants.firstOrNull { it.str("id") == id }

    fun stores(merchant: JsonObject): List<JsonObject> = merchant.getAsJsonArray("stores").map { it.asJsonObject }

    fun store(merchantId: String, storeId: String): Pair<JsonObject, JsonObject>? {
        val m = merchant(merchantId) ?: return null
        val s = stores(m).firstOrNull { it.str("id") == storeId } ?: return null
        return m to s
    }

    fun allStores(): List<Pair<JsonObject, JsonObject>> = merchants.flatMap { m -> stores(m).map { m to it } }

    fun array(name: String): List<JsonObject> = (root.get(name) as? JsonArray)?.map { it.asJsonObject }.orEmpty()

    companion object {
        fun load(): Catalogue {
            val stream = Catalogue::class.java.getResourceAsStream("/backend/catalogue.json")
                ?: error("backend/catalogue.json is not on the class path")
            return Catalogue(stream.reader().use { JsonParser.parseReader(it).asJsonObject })
        }

        /** Great-circle distance in metres. */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val r = 6371000.0
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
            return r * 2 * atan2(sqrt(a), sqrt(1 - a))
        }
    }
}

/** A deep copy of a catalogue object without the named members. */
fun JsonObject.without(vararg names: String): JsonObject {
    val copy = deepCopy()
    names.forEach { copy.remove(it) }
    return copy
}

fun JsonElement?.objects(): List<JsonObject> = (this as? JsonArray)?.map { it.asJsonObject }.orEmpty()
