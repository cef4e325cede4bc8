/*
 * Carries the merchant id, offer config and referrer id for navigation.
 */
package app.navigation2

import com.it.swip.model.IntegrationConfig

data class WelvoLinNavigate(
    val merchantId: String?,
    val merchantOffer: IntegrationConfig?,
    val referrerId: String?
)
