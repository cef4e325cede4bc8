/*
 * Shows personal promotion banners in a pager inside a flat card. setupBanners hides the container
 * for an empty list. Otherwise it makes the container and pager visible and attaches a new banner
 * adapter wired to the caller's listener, with 5dp between pages.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.MoneyPromotionsBinding
import app.display.ViewHelper
import app.promo.banner.PromoBannerPagerAdapter
import com.it.swip.model.PromoBanner

class PersonalPromotionsView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyPromotionsBinding? = null

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        binding = MoneyPromotionsBinding.inflate(LayoutInflater.from(context), this, true)
        setCardElevation(0f)
    }

    /**
     * Both views are shown, because hideBanners hides only the container and the pager may have
     * been hidden elsewhere.
     */
    private fun showViews() {
        binding?.let {
            it.container.visibility = View.VISIBLE
            it.analyticsBanners.visibility = View.VISIBLE
        }
    }

    fun hideBanners() {
        binding?.container?.visibility = View.GONE
    }

    fun setupBanners(
        context: Context,
        banners: List<PromoBanner>,
        promoAdapterListener: PromoBannerPagerAdapter.PromoBannerListener
    ) {

        binding?.let { b ->
            if (banners.isEmpty()) {
                hideBanners()
                return
            }
            // Visibility is set before the adapter, so the pager is already shown when its first
            // pages are created.
            showViews()
            val adapter = PromoBannerPagerAdapter(context, banners)
            adapter.setListener(promoAdapterListener)
            b.analyticsBanners.adapter = adapter
            b.analyticsBanners.pageMargin = ViewHelper.dpToPx(context, 5)
        }

    }
}
