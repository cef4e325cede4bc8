package app.store.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.it.swip.log.LogManager
import com.it.swip.model.WorkState

/**
 * JSON-адаптер для [WorkState].
 *
 * Преобразует строковые значения в [WorkState].
 * В случае ошибки возвращает [WorkState.NONE], не роняя приложение.
 */
class WorkStateAdapter : TypeAdapter<WorkState>() {

    override fun write(out: JsonWriter, value: WorkState) {
        out.value(value.value)
    }

    /**
     * Any failure, such as a JSON null or an object token, is logged and becomes WorkState.NONE
     * instead of propagating.
     */
    override fun read(input: JsonReader): WorkState {
        return try {
            val value = try { input.nextString() } catch (e: Exception) { input.skipValue(); throw e }
            WorkState.findByValue(value)
        } catch (e: Exception) {
            LogManager.log("WorkStateAdapter error: $e")
            WorkState.NONE
        }
    }
}
