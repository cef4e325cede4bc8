/*
 * Extension functions on MoneyActivity drive the drawer on the end edge. setupDrawer locks the
 * drawer against swipe gestures and wires its rows to navigation, bottom sheets and log sending.
 * updateDrawerMenuItems refreshes the default payment card row, and the rows that depend on
 * location, inside a lifecycle coroutine. updateDefaultCard picks one logo from the card's id and
 * passes it through updateCardInfo, or else builds a formatted card title and loads a bank logo
 * with Glide. openDrawer and closeDrawer log exceptions instead of throwing them.
 */
package money.ui

import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.db.AppSettings
import app.inject2.AppInfo
import app.inject2.DefaultFlags
import app.logreport.sendLogs
import app.welnolor.showSupportSheet
import app.welnolor.showTextFieldSheet
import app.network.ApiClient
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.model.payment_cards.PaymentCard
import com.it.swip.ui.activity.main_activity.MoneyActivity
import kotlinx.coroutines.launch
import money.observers.navigateToBankCards
import money.observers.navigateToInformation
import money.observers.navigateToReferrerDashboard
import app.analytics.Analytics
/**
 * The share badge shows only while AppSettings reports location as disabled; updateDrawerMenuItems
 * uses the same check for navStp, so the two rows appear and disappear together.
 */
fun MoneyActivity.updateNoticeVisibility() {
    val isFreshLocation = AppSettings.isLocationEnabled()
    val isVisible = !isFreshLocation
    binding.navigationDrawer.shareBadge.isVisible = isVisible
}

/**
 * The URL joins ApiClient.uploadsUrl and logoUrl with no separator between them; a gray
 * placeholder shows until the image arrives, and DiskCacheStrategy.ALL keeps the result in Glide's
 * disk cache.
 */
private fun MoneyActivity.loadBankLogo(logoUrl: String) {
    Glide.with(this)
        .applyDefaultRequestOptions(
            RequestOptions().centerCrop()
                .placeholder(R.color.light_gray_tint)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL),
        ).load(
            buildString {
                append(ApiClient.uploadsUrl)
                append(logoUrl)
            },
        ).into(binding.navigationDrawer.cardIcon)
}

private fun MoneyActivity.hideBonusLabel() {
    binding.navigationDrawer.linkButton.isGone = true
}

/**
 * Called from setupDrawer: the info row is forced visible and opens the information screen before
 * closing the drawer, while the close button only closes the drawer.
 */
fun MoneyActivity.setupDrawerButtons() {
    val navDrawer = binding.navigationDrawer
    (
        navDrawer.navInfo.apply {
            isVisible = true
            setOnClickListener { openSupportAndClose() }
        }
    )
    navDrawer.navClose.setOnClickListener { closeDrawer() }
}

private fun MoneyActivity.openSupportAndClose() {
    navigateToInformation()
    closeDrawer()
}

fun MoneyActivity.updateNewsVisibility() {
    // GONE removes the referral row from the layout rather than leaving a blank gap, and the row
    // depends only on this flag.
    val show = if (DefaultFlags.ENABLED_FLAG) View.VISIBLE else View.GONE
    binding.navigationDrawer.navReferral.visibility = show
}

fun MoneyActivity.updateDrawerMenuItems() {
    // The work runs in lifecycleScope, so it stops with the activity's lifecycle; the card row,
    // navStp and the share badge are all set after getPaymentCard returns.
    lifecycleScope.launch {
        val defaultPaymentCard = viewModel.getPaymentCard()
        updateDefaultCard(defaultPaymentCard)
        val isStpVisible = !AppSettings.isLocationEnabled()
        binding.navigationDrawer.navStp.isVisible = isStpVisible
        updateNoticeVisibility()
    }
}

/**
 * Five logo visibilities are set in parameter order; every call from updateDefaultCard makes
 * exactly one of them VISIBLE and always leaves addCardLogo GONE.
 */
private fun MoneyActivity.updateCardInfo(
    cardIconVisibility: Int,
    sbpLogoVisibility: Int,
    gPayLogoVisibility: Int,
    addCardLogoVisibility: Int,
    cashLogoVisibility: Int,
    cardPanText: String,
) {
    val navDrawer = binding.navigationDrawer
    navDrawer.cardIcon.visibility = cardIconVisibility
    navDrawer.sbpLogo.visibility = sbpLogoVisibility
    navDrawer.gpayLogo.visibility = gPayLogoVisibility
    navDrawer.addCardLogo.visibility = addCardLogoVisibility
    navDrawer.cashLogo.visibility = cashLogoVisibility
    (
        navDrawer.cardPan.apply {
            isVisible = true
            // An empty cardPanText keeps the previous text, so when getCardTitleText fails and
            // returns "" the row stays visible with its last title.
            if (cardPanText.isNotEmpty()) text = cardPanText
        }
    )
}

/**
 * Exceptions are logged and not rethrown, so click handlers can call this without guarding it.
 */
fun MoneyActivity.closeDrawer() {
    try {
        binding.drawerLayout.closeDrawer(GravityCompat.END)
    } catch (ex: Exception) {
        LogManager.instance.logError("closeDrawer error $ex")
    }
}

/**
 * Example: a payment system name "VISA" and cardNumberText "** 1234" give "VISA •••• 1234"; a null
 * card gives " •••• ", with a space at each end.
 */
private fun getCardTitleText(defaultPaymentCard: PaymentCard?): String {
    try {
        var cardTitle = defaultPaymentCard?.paymentSystemValue?.name ?: ""
        cardTitle += " ••••"
        // Despite its name, this regex matches every non-digit, and replacing those matches with
        // "" is what leaves only the digits.
        val digitsOnlyRegex = Regex("\\D")
        val cardNumbers = defaultPaymentCard?.cardNumberText?.replace(digitsOnlyRegex, "") ?: ""
        return String.format("%s %s", cardTitle, cardNumbers)
    } catch (th: Throwable) {
        // On any throwable, the card fields that are present are joined with commas and reported
        // to Analytics, and the function falls through to return "".
        val errorMsg = ArrayList<String>()
        defaultPaymentCard?.paymentSystemValue?.let { errorMsg.add("Payment system name: ${it.name}") }
        defaultPaymentCard?.cardNumberText?.let { errorMsg.add("Card number: $it") }
        Analytics.instance.logException(th, errorMsg.joinToString(","))
    }
    return ""
}

fun MoneyActivity.setupDrawer() {
    // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, so it opens only
    // through openDrawer.
    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    (
        with(binding.navigationDrawer) {
            activatePromoCode.setOnClickListener { openProfile() }
            navStp.setOnClickListener { onCloseButtonClick() }
            navPaymentMethods.setOnClickListener { openTopUp() }
            navReferral.setOnClickListener { openReferral() }
            (
                navSupport.apply {
                    setOnClickListener { openSupportSheet() }
                }
            )
            (
                phoneNumber.apply {
                    // The row shows AppSettings.getNickname() formatted by formatPhone; a tap is
                    // debounced through LogManager and sends logs via openCashbackInfo.
                    text = AppInfo.instance.formatPhone(AppSettings.getNickname())
                    with(LogManager) { setDebouncedClickListener { openCashbackInfo() } }
                }
            )
            // Both calls are MoneyActivity extensions, so they resolve against the activity even
            // inside with(navigationDrawer).
            setupDrawerButtons()
            hideBonusLabel()
        }
    )
}

private fun MoneyActivity.openProfile() {
    showTextFieldSheet(this)
}

private fun MoneyActivity.onCloseButtonClick() {
    closeDrawer()
}

private fun MoneyActivity.openTopUp() {
    navigateToBankCards()
    closeDrawer()
}

private fun MoneyActivity.openReferral() {
    // The drawer closes first; onAvailable then shows or hides the referral UI, and
    // onDataAvailable opens the referrer dashboard with the fetched data.
    closeDrawer()
    viewModel.fetchReferrerDashboard(
        0,
        onAvailable = {
            if (it) {
                showReferral()
            } else {
                hideReferral()
            }
        },
        onDataAvailable = { navigateToReferrerDashboard(it) },
    )
}

private fun MoneyActivity.openSupportSheet() {
    showSupportSheet(this)
}

private fun MoneyActivity.openCashbackInfo() {
    sendLogs()
}

fun MoneyActivity.isDrawerOpen(): Boolean {
    // Uses the END edge, the same edge that openDrawer and closeDrawer use.
    return binding.drawerLayout.isDrawerOpen(GravityCompat.END)
}

fun MoneyActivity.openDrawer() {
    try {
        binding.drawerLayout.openDrawer(GravityCompat.END)
    } catch (ex: Exception) {
        LogManager.instance.logError("closeDrawer error $ex")
    }
}

fun MoneyActivity.updateDefaultCard(defaultPaymentCard: PaymentCard?) {
    // A null card or any id other than "cash", "sbp" and "ggl" falls to the else branch.
    when (defaultPaymentCard?.idText) {
        "cash" -> {
            updateCardInfo(
                View.GONE,
                View.GONE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                getString(R.string.profile_plastic_card_or_cash),
            )
        }
        "sbp" -> {
            updateCardInfo(
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE,
                View.GONE,
                getString(R.string.sbp),
            )
        }
        "ggl" -> {
            updateCardInfo(
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                View.GONE,
                "Google Pay",
            )
        }
        else -> {
            // While AppInfo hides card info, nothing is updated, so the row keeps whatever it
            // showed before.
            if (!AppInfo.instance.isCardInfoHidden()) {
                updateCardInfo(
                    View.VISIBLE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    View.GONE,
                    getCardTitleText(defaultPaymentCard),
                )
                val bankLogoUrl = defaultPaymentCard?.bankLogoUrl
                // TextUtils.isEmpty treats null and "" alike, so the !! below cannot throw.
                if (!TextUtils.isEmpty(bankLogoUrl)) {
                    loadBankLogo(bankLogoUrl!!)
                }
            }
        }
    }
}
