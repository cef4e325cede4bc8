package base

import app.base.NavBaseActivity
import app.binding.ThreeItemBinding

/**
 * A screen under the bottom bar's "Offers" tab: the bar is bound with Offers selected.
 */
open class BaseBottomBarActivity : NavBaseActivity() {

    fun setupBottomBar(bottomBinding: ThreeItemBinding) {
        setUpBottomMenu(bottomBinding)
        selectOffersTab()
    }

    fun hideProgress() {
        removeProgress()
    }
}
