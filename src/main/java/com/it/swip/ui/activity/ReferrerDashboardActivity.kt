/*
 * Hosts a ReferrerDashboardFragment for the ReferrerDashboard parcelable passed under
 * "referrer_dashboard_data". It logs the screen view, and it finishes immediately if the extra is
 * absent. When the fragment reports completion through its callback, the activity closes.
 */
package com.it.swip.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.Analytics
import app.binding.ReferrerDashboardBinding2
import com.it.swip.R
import com.it.swip.model.referral.ReferrerDashboard
import app.braveto.ReferrerDashboardFragment

class ReferrerDashboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.tag(
            "screens_swip_app"
        ).log(
            "ReferrerDashboardActivity"
        )
        overridePendingTransition(R.anim.fadein, R.anim.slide_in_empty)

        val rb =
            ReferrerDashboardBinding2.inflate(layoutInflater)

        setContentView(rb.root)

        // API 33 and later use the typed getParcelableExtra overload; older releases fall back to
        // the untyped one.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        intent.getParcelableExtra(
            "referrer_dashboard_data",
            ReferrerDashboard::class.java
        )
        else
            intent.getParcelableExtra<ReferrerDashboard>("referrer_dashboard_data")

        if (data != null) {
            // After recreation the fragment manager has already re-added the fragment to the root
            // container, so it is looked up and reused instead of being added a second time.
            val restored = supportFragmentManager.findFragmentById(rb.root.id) as? ReferrerDashboardFragment
            val fragment = restored ?: ReferrerDashboardFragment.newInstance(data)
            // The callback is set on both restored and new fragments, so onDone always reaches
            // this activity instance.
            fragment.setListener(object : ReferrerDashboardFragment.DashboardCallback {
                override fun onDone() {
                    finish() // close activity when the dashboard is done
                }
            })
            if (restored == null) {
                supportFragmentManager.beginTransaction().add(rb.root.id, fragment).commit()
            }
        } else {
            finish() // close immediately if data is missing
        }
    }
}
