/*
 * Displays a static referral information screen and logs its opening to analytics, and the
 * toolbar's back arrow only finishes the activity.
 */
package com.it.swip.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.binding.AboutReferralBinding
import app.display.AppHelper
import app.display.setupFullscreenInsets
import com.it.swip.R
import app.analytics.Analytics
class AboutReferralActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        Analytics.tag("screens_swip_app").log("onCreate")

        val binding = AboutReferralBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The conditions string resource contains HTML markup and is converted to styled text
        // before display.
        binding.conditionsDescriptions.setText(AppHelper.fromHtml(getString(R.string.referral_conditions_description)))


        setupFullscreenInsets(binding.rootLayout, getWindow())
    }
}
