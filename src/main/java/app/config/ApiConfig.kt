/*
 * Contract for reading the API base URL and debug flags; the enum lists the selectable server base
 * URLs.
 */
package app.config

interface ApiConfig {
    fun getUrl2() : String
    fun enableDebugMode()
    fun isMainScreenNotifyEnabled() : Boolean

    enum class ApiUrlType(
        val url : String
    ) {
        DEBUG("https://api-debug.example:443/"),
        PREPRODUCTION("https://api-preprod.example:443/"),
        PRODUCTION("https://api.example:443/")
    }
}
