/*
 * Keeps one UtilityService, built on the first getService or configure call, and one ConfigStorage
 * behind a shared, replaceable instance; configure forwards a configuration straight to that
 * service.
 */
package service.config

class UtilityServiceManager {
    private val lazyService = lazy { UtilityService() }
    private val configStorage: ConfigStorage = ConfigStorage()

    fun getConfigStorage(): ConfigStorage {
        return configStorage
    }

    fun getService(): UtilityService {
        return lazyService.value
    }

    fun clearConfigStorage() = configStorage.clear()

    fun configure(configuration: UtilityServiceConfiguration) =
        getService().applyConfiguration(configuration)

    companion object {
        // Volatile makes a newly assigned instance visible to other threads right away.
        @Volatile
        @JvmStatic
        var instance = UtilityServiceManager()
    }
}
