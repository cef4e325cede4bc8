/*
 * Card view that shows smart banners in a ViewPager and can hide or show its container.
 * showSmartBanners builds a new SmartBannersAdapter for each call, and banner clicks are passed to
 * the caller's lambda through a small private listener.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.banner.SmartBannersAdapter
import app.binding.PromotionsBinding
import com.it.swip.model.MerchantsSummary
import com.it.swip.model.SmartBanner
import app.db.AppSettings
import app.display.ViewHelper

class NewPromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    private var binding: PromotionsBinding? = null

    init {
        context.let(::initBinding)
    }

    private fun initBinding(context: Context) {
        binding = PromotionsBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0f
    }

    /**
     * Handed to the adapter as its callback; each call turns sync back on in AppSettings.
     */
    private fun resetBannerState() {
        AppSettings.setSyncEnabled(true)
    }

    fun showSmartBanners(
        context: Context,
        smartBannerList: List<SmartBanner>,
        unViewedPrograms: MerchantsSummary?,
        smartBannerClickHandle: (SmartBanner) -> Unit
    ) {
        val adapter = SmartBannersAdapter(
            context = context,
            smartBanners = smartBannerList.toList(),
            unViewedPrograms = unViewedPrograms,
            callback = ::resetBannerState
        )
        adapter.setListener(SmartBannerClickListener(smartBannerClickHandle))
        binding?.pager?.apply {
            // Sets 5 dp of spacing between banner pages before the new adapter replaces any
            // earlier one.
            pageMargin = ViewHelper.dpToPx(context, 5)
            this.adapter = adapter
        }
    }

    private class SmartBannerClickListener(
        private val smartBannerClickHandle: (SmartBanner) -> Unit
    ) : SmartBannersAdapter.BannerClickListener {
        override fun onBannerClick(banner: SmartBanner) {
            smartBannerClickHandle(banner)
        }
    }

    fun hideBanners() {
        binding?.container?.visibility = View.GONE
    }

    fun showBanners() {
        binding?.container?.visibility = View.VISIBLE
    }
}
