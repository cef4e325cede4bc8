package app.device

import android.content.Context
import androidx.core.content.edit
import com.it.swip.App

/**
 * An object for persistent data storage in the form of data in key-value pairs
 */
object PreferenceStore {
    @JvmField val instance: PreferenceStore = this

    /**
     * Every accessor uses the private "main_preferences" file, so keys are shared across all
     * types.
     */
    fun getBoolean(key: String, context: Context = App.Companion.getAppContext(), defValue: Boolean = false): Boolean {
        return context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE)
            .getBoolean(key, defValue)
    }

    /**
     * Retrieves an integer value (Int) from the persistent data store by key
     * @param key - store key
     * @param context used to get access to shared preferences
     * @param defVal - value that will be returned by default, if key not found
     * @return Int data or default value if no data found for the given key
     */
    fun getInt(key: String, context: Context = App.Companion.getAppContext(), defVal: Int = -1): Int {
        // A missing key yields -1 unless defVal is given.
        return context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE)?.getInt(key, defVal) ?: defVal
    }

    fun getString(key: String, context: Context = App.Companion.getAppContext(), defVal: String = ""): String {
        return context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE)?.getString(key, defVal) ?: defVal
    }

    /**
     * Only String, Int and Boolean are written. Null or any other type is silently ignored, and
     * edit writes asynchronously.
     */
    fun <T> putValue(key: String, data: T, context: Context = App.Companion.getAppContext()) {
        val pref = context.getSharedPreferences("main_preferences", Context.MODE_PRIVATE)
        when {
            data is String -> pref.edit { putString(key, data) }
            data is Int -> pref.edit { putInt(key, data) }
            data is Boolean -> pref.edit { putBoolean(key, data) }
        }
    }
}
