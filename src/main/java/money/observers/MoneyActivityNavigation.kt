/*
 * Extension functions on MoneyActivity that open other screens: each builds an explicit Intent,
 * attaches string-keyed extras for the target activity, and starts it. Most use plain
 * startActivity. The WelvoLin details, feedback and referrer dashboard screens go through the
 * activity's launcher fields, so their results come back to MoneyActivity. Two helpers finish
 * MoneyActivity after starting the next screen, and navigateToCheck starts nothing when orderId is
 * null.
 */
package money.observers

import android.content.Intent
import com.google.gson.Gson
import app.navigation2.WelvoLinNavigate
import com.it.swip.log.LogManager
import com.it.swip.model.Story
import com.it.swip.model.referral.ReferrerDashboard
import com.it.swip.model.response.OrderDetails
import com.it.swip.ui.activity.FeedbackActivity
import com.it.swip.ui.activity.InformationActivity
import com.it.swip.ui.activity.ReferrerDashboardActivity
import com.it.swip.ui.activity.StoryActivity
import com.it.swip.ui.activity.bank_cards_activity.BankCardsActivity
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.emit_card_user_details.WelvoLinUserDetails
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.merchant_activity.MerchantActivity
import com.it.swip.ui.activity.news.NewsActivity
import com.it.swip.ui.activity.order_activity.OrderActivity
import com.it.swip.ui.activity.phone.PhoneActivity
import com.it.swip.ui.activity.statistic.StatisticActivity
import timber.log.Timber

fun MoneyActivity.navigateToStatistic() {
    startActivity(Intent(this, StatisticActivity::class.java))
}

fun MoneyActivity.navigateToDelivery() {
    // Delivery and pickup both open DiscountContainerActivity, and the boolean extra sets its
    // mode; only the pickup path also adds a parent tag and lock ids.
    startActivity(Intent(this, DiscountContainerActivity::class.java).apply {
        putExtra("is_delivery", true)
    })
}

fun MoneyActivity.navigateToPickup() {
    startActivity(Intent(this, DiscountContainerActivity::class.java).apply {
        putExtra("is_pickup", true)
        putExtra("parent", "MAIN_PICKUP")
        // Pickup locks the discount screen to the fast-forward pickup store and merchant.
        putExtra("LOCK_STORE_ID", orderManageViewModel.getOrderNumber())
        putExtra("LOCK_MERCHANT_ID", orderManageViewModel.getOrderId())
    })
}

fun MoneyActivity.navigateToInformation() {
    startActivity(Intent(this, InformationActivity::class.java))
}

fun MoneyActivity.openDiscountAndClose() {
    startActivity(Intent(this, DiscountContainerActivity::class.java))
    // Finishing after startActivity removes MoneyActivity from the back stack, so Back on the
    // discount screen does not return here; navigateToPhoneAndFinish works the same way.
    finish()
}

fun MoneyActivity.navigateToPhoneAndFinish() {
    startActivity(Intent(this, PhoneActivity::class.java))
    finish()
}

fun MoneyActivity.navigateToBankCards() {
    startActivity(Intent(this, BankCardsActivity::class.java))
}

fun MoneyActivity.navigateToWelvoLinUserDetails(data: WelvoLinNavigate) {
    val intent = Intent(this, WelvoLinUserDetails::class.java).apply {

        putExtra("offer_form", data.merchantOffer?.form)
        putExtra("merchant_offer", data.merchantOffer)
        putExtra("merchantId", data.merchantId)

        // Exactly one activation flag is set: a non-null referrerId adds the referral flag, its id
        // and navigate_to_main, otherwise only activate_loyalty_card is added. For example,
        // referrerId "r1" gives three referral extras and no loyalty flag.
        if (data.referrerId != null) {
            putExtra("navigate_to_main", true)
            putExtra("activate_referral_card", true)
            putExtra("referral_id", data.referrerId)
        } else {
            putExtra("activate_loyalty_card", true)
        }
    }

    // Started through welvoLinLauncher, so the result returns to this activity.
    welvoLinLauncher.launch(intent)

}

fun MoneyActivity.navigateToMerchant(
    merchantId: String,
    storeId: String,
    isCertificate: Boolean = false
) {
    startActivity(
        Intent(this, MerchantActivity::class.java).apply {
            putExtra("id", merchantId)
            putExtra("storeId", storeId)
            // from_promo_card is always true on this path; IS_CERTIFICATE follows the caller and
            // is false when omitted.
            putExtra("from_promo_card", true)
            putExtra("IS_CERTIFICATE", isCertificate)
        }
    )
}

fun MoneyActivity.navigateToStory(story: Story?) {
    startActivity(
        Intent(this, StoryActivity::class.java).apply {
            // story is put as it is, even when null.
            putExtra("story_item", story)
        }
    )
}

fun MoneyActivity.navigateToNews(merchantId: String, storeId: String, totalCountNews: Int) {
    startActivity(
        Intent(this, NewsActivity::class.java).apply {
            putExtra("merchantId", merchantId)
            putExtra("storeId", storeId)
            putExtra("total_news", totalCountNews)
        }
    )
}

fun MoneyActivity.navigateToWelcomeNews(welcomeId: Long) {
    startActivity(
        Intent(this, NewsActivity::class.java).apply {
            // Unlike navigateToNews, this passes only the welcome banner id, with no merchant,
            // store or count extras.
            putExtra("WELCOME_BANNER_ID", welcomeId)
        }
    )
}

fun MoneyActivity.navigateToFeedback(
    merchantOrderId: String,
    merchantId: String,
    merchantStoreId: String,
    ratingValue: Int
) {
    // Launched through feedbackLauncher so MoneyActivity receives the feedback screen's result;
    // stars_count passes ratingValue unchanged.
    feedbackLauncher.launch(
        Intent(this, FeedbackActivity::class.java).apply {
            putExtra("order_id", merchantOrderId)
            putExtra("merchant_id", merchantId)
            putExtra("merchant_store_id", merchantStoreId)
            putExtra("stars_count", ratingValue)
        }
    )
}

fun MoneyActivity.navigateToReferrerDashboard(referralData: ReferrerDashboard?) {
    referrerDashboardLauncher.launch(
        Intent(
            this,
            ReferrerDashboardActivity::class.java
        ).apply {
            putExtra("referrer_dashboard_data", referralData)
        }
    )
}

fun MoneyActivity.navigateToCheck(orderId: String?, item: OrderDetails) {
    Timber.tag("tester01").d("MoneyActivity navigateToCheck orderId: $orderId")
    // orderId only gates the call and appears in the log; the intent carries item, not orderId. A
    // null orderId logs an error through LogManager and opens nothing.
    if (orderId != null) {
        startActivity(
            Intent(this, OrderActivity::class.java).apply {
                // The order is passed as a JSON string from Gson, with fulfillmentInfo as
                // a separate extra.
                putExtra("order", Gson().toJson(item))
                putExtra("ORDER_DETAILS_", item.fulfillmentInfo)
            }
        )
    } else {
        LogManager.logError("ButtonAction.ORDER_INFO orderId is null")
    }
}
