package app.display

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads an enum from its constant's name; a name the enum lacks, or a value that is not a string,
 * reads as null instead of failing the whole response.
 */
class EnumJsonDeserializer : JsonDeserializer<Enum<*>?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext?): Enum<*>? {
        val name = json?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        val constants = (typeOfT as? Class<*>)?.enumConstants ?: return null
        return constants.firstOrNull { (it as Enum<*>).name == name } as Enum<*>?
    }
}
