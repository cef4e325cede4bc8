/*
 * Card view that shows customer story banners in a paged view, or collapses when there are none.
 * show() hides the container for an empty list. Otherwise it makes the container visible and
 * attaches a new BannerPagerAdapter with fixed padding, page margin and height.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.binding.MoneyPromotionsBinding
import app.display.ViewHelper
import app.stories.CustomerStoryBanner
import news.adapters.BannerPagerAdapter

class WelcomeBannersView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyPromotionsBinding? = null

    init {
        setup(context)
    }

    private fun setup(context: Context) {
        binding = MoneyPromotionsBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0F
    }

    private fun showContent() {
        binding?.apply {
            container.visibility = View.VISIBLE
            analyticsBanners.visibility = View.VISIBLE
        }
    }

    fun show(context: Context,
             banners: List<CustomerStoryBanner>,
             onBannerClicked: (Long?) -> Unit) {
        binding?.run {
            // For an empty list, hide() collapses only the container, and showContent restores
            // both views on the next non-empty call.
            if (banners.isEmpty()) {
                hide()
            } else {
                showContent()

                // A new adapter is created on every non-empty call and replaces the previous one.
                val adapter = BannerPagerAdapter(context, banners, onBannerClicked)

                val offset = ViewHelper.dpToPx(context, 33)
                val pageMargin = ViewHelper.dpToPx(context, 15)

                analyticsBanners.apply {
                    setPadding(offset, 0, offset, 0)
                    setPageMargin(pageMargin)
                    setAdapter(adapter)
                    // Inside run, layoutParams still resolves to the pager's own params. Assigning
                    // them back after the height change makes the pager use the 110dp height.
                    layoutParams.run {
                        height = ViewHelper.dpToPx(context, 110)

                        analyticsBanners.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    fun hide() {
        binding?.container?.visibility = View.GONE
    }
}
