/*
 * Converts between a Bundle and a map of byte arrays; toByteArrayMap keeps only keys that hold
 * byte arrays and returns an empty map for a null bundle.
 */
package app.util.bundle

import android.os.Bundle

object BundleMapper {
    @JvmStatic
    fun toByteArrayMap(input: Bundle?): Map<String, ByteArray> {
        val map = HashMap<String, ByteArray>()
        input?.let {
            for (key in it.keySet()) {
                it.getByteArray(key)?.let { value ->
                    map[key] = value
                }
            }
        }
        return map
    }

    @JvmStatic
    fun toBundle(input: Map<String, ByteArray>): Bundle {
        return Bundle(input.size).apply {
            input.forEach { (key, value) ->
                putByteArray(key, value)
            }
        }
    }
}
