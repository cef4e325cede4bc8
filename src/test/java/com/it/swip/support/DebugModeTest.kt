package com.it.swip.support

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.config.DebugSettings
import app.merchant.viewmodel.DeliveryMerchantsFragment
import app.merchant.viewmodel.DeliveryMerchantsViewModel
import com.it.swip.R
import com.it.swip.news.StandInUser
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The delivery list's debug alert, once confirmed, switches debug mode on, and the debug
 * settings made at the next start read it back.
 */
@RunWith(RobolectricTestRunner::class)
class DebugModeTest {
    private fun debugMode(settings: DebugSettings) =
        DebugSettings::class.java.getDeclaredField("isDebug").apply { isAccessible = true }.getBoolean(settings)

    @Test
    fun theDebugAlertSwitchesDebugModeOnAndItSurvivesARestart() {
        StandInUser.register("79034000003")
        assertFalse(debugMode(DebugSettings()))
        val intent = Intent(RuntimeEnvironment.getApplication(), DiscountContainerActivity::class.java).putExtra("is_delivery", true)
        val activity = Robolectric.buildActivity(DiscountContainerActivity::class.java, intent).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<DeliveryMerchantsFragment>().single()
        // Nothing in the app raises the alert: the test sets the flag that the list shows it for.
        ViewModelProvider(list)[DeliveryMerchantsViewModel::class.java].addressAvailability.value = true
        var alert: DialogFragment? = null
        StandInUser.await("the debug alert") {
            alert = activity.supportFragmentManager.findFragmentByTag("bottomSheetDebugAlertFragmentDialog") as DialogFragment?
            alert?.view != null
        }
        alert!!.requireView().requireViewById<View>(R.id.confirm_button).performClick()
        assertTrue(debugMode(DebugSettings()))
    }
}
