package app.display

import app.store.adapter.Classifier
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a Classifier by its name, in any case; a value the app does not know reads as null
 * instead of failing the whole answer.
 */
class EnumJsonDeserializer : JsonDeserializer<Classifier?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Classifier? {
        val name = json?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        return Classifier.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
