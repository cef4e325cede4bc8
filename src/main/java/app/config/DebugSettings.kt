/*
 * Implements ApiConfig over a private SharedPreferences file, reading the URL type and debug flag
 * once at construction.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import app.config.ApiConfig.ApiUrlType
import com.it.swip.App

class DebugSettings : ApiConfig {
    private val sharedPreferences = App.Companion.getInstance().getSharedPreferences("debug_preferences", Context.MODE_PRIVATE)

    private var isDebug: Boolean
    private var urlType: ApiUrlType
    private var url : String

    init {
        val defaultType = Defaults.defaultUrlType

        // Falls back to PRODUCTION when the key is absent; a stored name that matches no
        // ApiUrlType makes valueOf throw IllegalArgumentException.
        val urlTypeName = sharedPreferences.getString(PREF_URL_TYPE_NAME_KEY, defaultType.name) ?: defaultType.name
        isDebug = sharedPreferences.getBoolean(PREF_DEBUG_KEY, false)
        urlType = ApiUrlType.valueOf(urlTypeName)

        // The URL is fixed here, so a later preference change only takes effect in a new instance.
        url = urlType.url
    }

    /**
     * Updates the field first, then persists through apply, which writes to disk asynchronously.
     */
    private fun saveDebug(isDebug: Boolean) {
        this.isDebug = isDebug

        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean(PREF_DEBUG_KEY, this.isDebug)
        editor.apply()
    }

    override fun getUrl2(): String {
        return url
    }

    override fun enableDebugMode() {
        saveDebug(true)
    }

    /**
     * Read from preferences on every call rather than cached, defaulting to false.
     */
    override fun isMainScreenNotifyEnabled(): Boolean {
        return sharedPreferences.getBoolean(PREF_MAIN_SCREEN_NOTIFY_KEY, false)
    }

    companion object Defaults {
        const val PREF_URL_TYPE_NAME_KEY = "api_url_type_name"
        const val PREF_DEBUG_KEY = "is_debug"
        const val PREF_MAIN_SCREEN_NOTIFY_KEY = "main_screen_notify"

        //Production is default
        private val defaultUrlType: ApiUrlType = getDefaultUrlType()

        private fun getDefaultUrlType(): ApiUrlType {
            return ApiUrlType.PRODUCTION
        }
    }
}
