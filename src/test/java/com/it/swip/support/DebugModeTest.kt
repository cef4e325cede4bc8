package com.it.swip.support

import app.config.DebugSettings
import app.merchant.viewmodel.DeliveryMerchantsViewModel
import app.network.ApiClient
import order.OrderType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preorder.merchant.MerchantRepo
import user.UserRepo

/**
 * J71: the debug alert's confirm (DeliveryMerchantsViewModel.clearDebugLog, as the delivery list
 * wires it) switches debug mode on, and the debug settings made at the next start read it back.
 */
@RunWith(RobolectricTestRunner::class)
class DebugModeTest {
    private fun debugMode(settings: DebugSettings) =
        DebugSettings::class.java.getDeclaredField("isDebug").apply { isAccessible = true }.getBoolean(settings)

    @Test
    fun theDebugAlertSwitchesDebugModeOnAndItSurvivesARestart() {
        assertFalse(debugMode(DebugSettings()))
        val endpoint = ApiClient.preOrderEndpoint
        DeliveryMerchantsViewModel(MerchantRepo(endpoint), UserRepo(endpoint), DebugSettings(), OrderType.DELIVERY, null)
            .clearDebugLog()
        assertTrue(debugMode(DebugSettings()))
    }
}
