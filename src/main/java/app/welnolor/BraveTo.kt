/*
 * Reads a merchant name and a budget from the event's extension map and shows a
 * BraveToLottieFragment with them. It then reports the event as viewed, with a callback that
 * ignores the response.
 */
package app.welnolor

import app.braveto.BraveToLottieFragment
import app.analytics.Analytics
import app.display.EmptyCallback
import app.network.ApiClient
import com.it.swip.model.Event
import com.it.swip.ui.activity.main_activity.MoneyActivity

fun showBraveTo(activity: MoneyActivity, event: Event) {
    var merchantName = ""
    try {
        merchantName = event.mappedTypeExtensions?.get("merchantName") as String? ?: ""
    } catch (e: Exception) {
    }
    val budget: Double = try {
        // A missing or non-Double budget is logged and becomes 0.0, and toInt truncates, so 12.9
        // is shown as 12.
        event.mappedTypeExtensions?.get("budget") as Double
    } catch (e: Exception) {
        Analytics.getLogger("devuser").log("showCertificateFragment budget error " + e)
        0.0
    }
    BraveToLottieFragment.newInstance(merchantName, budget.toInt())
        .show(activity.supportFragmentManager, "BraveToLottieFragment")
    // Reported viewed once shown, as the award and level sheets report theirs.
    ApiClient.endpoint.eventViewed(event.id).enqueue(EmptyCallback())
}
