/*
 * Holds two Long time values that UtilityServiceManager.configure hands to the service.
 */
package service.config

data class UtilityServiceConfiguration(
    val initialConfigTime: Long,
    val lastUpdateConfigTime: Long
)
