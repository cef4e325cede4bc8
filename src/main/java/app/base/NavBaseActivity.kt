/*
 * Base activity that drives a three-item bottom menu: home, scanner and offers. Subclasses must
 * call setUpBottomMenu first, which stores the binding and wires the clicks; until then tab
 * highlighting and the badge are skipped, because every UI update goes through the nullable
 * binding. Home and offers clicks swap the tab highlight and restart the task with the target
 * activity, guarded by the homeActive flag and a navigation lock, while scanner clicks are
 * debounced by time. Each tab switch and scanner launch also reloads the offers badge count from
 * the local database in the activity's lifecycle scope.
 */
package app.base

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.binding.ThreeItemBinding
import app.db.RealmController
import app.display.AppHelper
import com.it.swip.R
import com.it.swip.ui.activity.discount_container.DiscountContainerActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity
import com.it.swip.ui.activity.scanner.QrScannerActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

open class NavBaseActivity : BaseActivity() {

    /**
     * Stays null until setUpBottomMenu runs; every UI method checks it, so earlier calls change
     * only homeActive.
     */
    private var bottomBinding: ThreeItemBinding? = null
    /**
     * Time in milliseconds of the last accepted scanner launch, used for the one-second debounce.
     */
    private var lastLaunchTime: Long = 0
    /**
     * Set by tryLockNavigation and never cleared in this class, so after the first locked
     * navigation later guarded home and offers clicks on this instance are ignored.
     */
    private val navigationLocked = AtomicBoolean(false)
    /**
     * True while the home tab is highlighted; it decides which tab switch is allowed.
     */
    private var homeActive = true

    /**
     * Returns true and sets the flag when it was clear, and returns false when it is already set.
     */
    private fun tryLockNavigation(): Boolean {
        if (navigationLocked.get()) return false
        navigationLocked.set(true)
        return true
    }

    fun selectHomeTab() {
        homeActive = true
        bottomBinding?.let {
            it.item1Image.setImageResource(R.drawable.ic_home_active)
            it.item1Select.visibility = View.VISIBLE
            it.item3Image.setImageResource(R.drawable.ic_offers_inactive)
            it.item3Select.visibility = View.GONE
            refreshNewPromosBadge()
        }
    }

    fun selectOffersTab() {
        homeActive = false
        bottomBinding?.let {
            it.item1Image.setImageResource(R.drawable.ic_home_inactive)
            it.item1Select.visibility = View.GONE
            it.item3Image.setImageResource(R.drawable.ic_offers_active)
            it.item3Select.visibility = View.VISIBLE
            refreshNewPromosBadge()
        }
    }

    fun openMoneyActivity() {
        Analytics.tag("jdoe2000").log("onItem1 isHomeActive " + homeActive)
        // Acts only from the offers side: with homeActive true nothing happens. Clearing the task
        // makes MoneyActivity the only activity in the new task.
        if (!homeActive && tryLockNavigation()) {
            Analytics.tag("jdoe2000").log("onItem1 идем дальше isHomeActive " + homeActive)
            selectHomeTab()
            val intent = Intent(this, MoneyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }

    fun openScanner(launcher: ActivityResultLauncher<Intent?>? = null) {
        val current = System.currentTimeMillis()
        // Debounce example: a tap at 5600 ms after one accepted at 5000 ms gives 600 < 1000, so it
        // is dropped and lastLaunchTime stays 5000.
        if (current - lastLaunchTime < 1000) return
        lastLaunchTime = current
        // With a launcher, the scanner's result goes to the caller's registered callback; without
        // one, the scanner is started plainly and no result comes back.
        if (launcher == null) {
            startActivity(Intent(this, QrScannerActivity::class.java))
        } else {
            launcher.launch(Intent(this, QrScannerActivity::class.java))
        }
        refreshNewPromosBadge()
    }

    fun openDiscountContainer(isNotHard: Boolean = true) {
        Analytics.tag("jdoe2000").log("onItem3 isHomeActive " + homeActive)
        // When isNotHard is true, the home tab must be active and the lock must be free; when it
        // is false, both checks are skipped and it always navigates without taking the lock.
        if (isNotHard && (!homeActive || !tryLockNavigation())) return

        selectOffersTab()
        val intent = Intent(this, DiscountContainerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Обновить бейдж "Акции" количеством непросмотренных программ.
     * При ошибке загрузки бейдж скрывается.
     */
    fun refreshNewPromosBadge() {
        // Runs in the lifecycle scope, so the work is cancelled with the activity. A null summary
        // leaves the badge unchanged, while any thrown exception hides it.
        lifecycleScope.launch {
            try {
                val summary = async {
                    RealmController.getInstance(this@NavBaseActivity).getUnViewedProgramsRealmAsync()
                }.await()
                if (summary != null) {
                    setPromoBadgeCount(summary.uniqueProgramCount)
                }
            } catch (e: Exception) {
                setPromoBadgeCount(0)
            }
        }
    }

    /**
     * Stores the binding used by every tab and badge update and wires item1 to home, item2 to the
     * scanner and item3 to offers.
     */
    protected fun setUpBottomMenu(bottomBinding: ThreeItemBinding, launcher: ActivityResultLauncher<Intent?>? = null) {
        this.bottomBinding = bottomBinding

        bottomBinding.item1.setOnClickListener { openMoneyActivity() }
        bottomBinding.item2.setOnClickListener { openScanner(launcher) }
        // The analytics event is logged on every offers click, even when openDiscountContainer
        // returns early.
        bottomBinding.item3.setOnClickListener {
            openDiscountContainer()
            AppHelper.logAnalyticsEvent("discount_tab_open")
        }
    }

    /**
     * Установить количество на бейдже "Акции" в нижнем меню.
     * Если count <= 0 — бейдж скрывается, иначе показывается с цифрой (или "99+").
     */
    fun setPromoBadgeCount(count: Int) {
        bottomBinding?.textBadge?.let { badge ->
            var visibility = View.GONE
            if (count > 0) {
                try {
                    // Example: 150 shows "99+", and 7 shows "7".
                    val display = if (count > 99) "99+" else count.toString()
                    badge.text = display
                    visibility = View.VISIBLE
                } catch (e: Exception) {
                    // ignore
                }
            }
            badge.visibility = visibility
        }
    }
}
