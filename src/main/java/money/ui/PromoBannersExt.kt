/*
 * Extension functions on MoneyActivity sort promo banners by LoyaltyRuleType into four dedicated
 * sections and a common pager. A help or action tap in every section loads loyalty info from the
 * view model and shows it in a sheet. A tap on a banner opens it through
 * openPromoBannerWithLocation, except in the budget carousel, which navigates to the merchant
 * instead. Opening a banner first takes the last location, and falls back to LocationController's
 * default when permission is missing or no location comes back.
 */
package money.ui

import app.welnolor.showLoyaltyInfo
import app.promo.banner.PromoBannerPagerAdapter
import app.store.LoyaltyConditionDetails
import com.it.swip.model.LoyaltyRuleType
import com.it.swip.model.PromoBanner
import com.it.swip.ui.activity.main_activity.MoneyActivity
import location2.LocationController
import money.observers.navigateToMerchant
import app.analytics.Analytics
/**
 * Sorts [promoBanners] by their rule type into the banner sections; the rest
 * are shown as universal banners.
 */
fun MoneyActivity.updatePromoBanners(promoBanners: List<PromoBanner>?) {
    if (!promoBanners.isNullOrEmpty()) {
        binding.promoBannersView.showContent()
        val analyticsBanners = ArrayList<PromoBanner>()
        val stampCardsBanners = ArrayList<PromoBanner>()
        val virtualForCboBanners = ArrayList<PromoBanner>()
        val universalBanners = ArrayList<PromoBanner>()
        val bannersByBudget = ArrayList<PromoBanner>()
        for (promoBanner in promoBanners) {
            // A null bannerType counts as COMMON and so ends up among the universal banners.
            val type = promoBanner.bannerType ?: LoyaltyRuleType.COMMON
            when (type) {
                LoyaltyRuleType.ANALYTICS_BASED -> analyticsBanners.add(promoBanner)
                LoyaltyRuleType.N_PURCHASES -> stampCardsBanners.add(promoBanner)
                // CBO banners whose virtualForCbo is false are added to no list and are not shown
                // anywhere.
                LoyaltyRuleType.CBO -> if (promoBanner.virtualForCbo) virtualForCboBanners.add(promoBanner)
                LoyaltyRuleType.BUDGET -> bannersByBudget.add(promoBanner)
                else -> universalBanners.add(promoBanner)
            }
        }

        // Every section except the budget carousel is set up even when its list is empty, so it
        // receives an empty list.
        showFirstBanners(analyticsBanners)
        showCertificateBanners(stampCardsBanners)
        showSecondBanners(virtualForCboBanners)
        showCarouselBanners(bannersByBudget)
        binding.promoBannersView.updateCommonPromos(
            analyticsBanners.size + stampCardsBanners.size + virtualForCboBanners.size + universalBanners.size,
            universalBanners,
            createPromoBannerListener(),
        )
    } else {
        binding.promoBannersView.hideContent()
    }
}

internal fun MoneyActivity.openPromoBanner(promoBanner: PromoBanner) {
    openPromoBannerWithLocation(promoBanner)
}

	/**
	 * Promo click listener: opens the banner or loads its loyalty info.
	 */
	private fun MoneyActivity.createPromoBannerListener(): PromoBannerPagerAdapter.PromoBannerListener =
	    object : PromoBannerPagerAdapter.PromoBannerListener {
	        override fun onPromoSelected(promoBanner: PromoBanner) {
	            openPromoBanner(promoBanner)
	        }

	        override fun onPromoActionSelected(promoBanner: PromoBanner) {
	            // The loaded info and its certificate flag go to showLoyaltyInfo through
	            // onLoyaltyStatusChanged.
	            viewModel.loadPromoBannerInfo(promoBanner, 0, onSuccess = { loyaltyInfo, isCertificate ->
	                onLoyaltyStatusChanged(loyaltyInfo, isCertificate)
	            })
	        }
	    }

/**
 * Without permission, the banner opens at once with noLocation. With it, the last location is
 * requested and null falls back to noLocation. A null locationController means the banner is not
 * opened.
 */
private fun MoneyActivity.openPromoBannerWithLocation(promoBanner: PromoBanner) {
    if (lacksLocationPermission()) {
        showPromoBanner(promoBanner, LocationController.getLastLocationOrDefault())
        return
    }
    // The safe call skips the request when locationController is null; otherwise the banner opens
    // in the callback, with a null location replaced by the default.
    locationController?.requestLastLocation(this) { location ->
        showPromoBanner(promoBanner, location ?: LocationController.getLastLocationOrDefault())
    }
}

	private fun MoneyActivity.onLoyaltyStatusChanged(loyaltyInfo: LoyaltyConditionDetails, isCertificate: Boolean) {
	    showLoyaltyInfo(this, loyaltyInfo, isCertificate)
	}

/**
 * This container receives only ANALYTICS_BASED banners.
 */
private fun MoneyActivity.showFirstBanners(promoBanners: List<PromoBanner>) {
    binding.favoriteBannersContainer.setupBanners(
        this,
        promoBanners,
        createPromoBannerListener(),
    )
}

/**
 * This section receives only CBO banners whose virtualForCbo flag is set.
 */
private fun MoneyActivity.showSecondBanners(promoBanners: List<PromoBanner>) {
    binding.promoBannersView.setupBanners(
        this,
        promoBanners,
        createPromoBannerListener(),
    )
}

private fun MoneyActivity.showCarouselBanners(promoBanners: List<PromoBanner>) {
    // An empty list skips setupOffers entirely.
    if (promoBanners.isNotEmpty()) {
        binding.promoBannersView.setupOffers(
            this,
            promoBanners,
	            changeLoyaltyCard = { i -> viewModel.selectPage(i) },
	            showError = { e ->
	                handleError(e) { finish() }
	            },
	            navigateToMerchant = { merchantId, storeId ->
	                Analytics.instance.tag("tester01").log(
	                    "showCertificates navigateToMerchant merchantId $merchantId storeId $storeId",
	                )
                navigateToMerchant(merchantId, storeId, isCertificate = true)
            },
            onHelpClicked = { banner ->
                viewModel.loadPromoBannerInfo(banner, 0, onSuccess = { info, isCert ->
                    showLoyaltyInfo(this, info, isCert)
                })
            },
        )
    }
}

private fun MoneyActivity.showCertificateBanners(promoBanners: List<PromoBanner>) {
    // This section receives the N_PURCHASES stamp-card banners; a tap goes straight to
    // openPromoBannerWithLocation, which does the same as openPromoBanner.
    binding.promoBannersView.setupCarouselBanners(
        this,
        promoBanners,
        onPromoCardClicked = { promoBanner ->
            openPromoBannerWithLocation(promoBanner)
        },
        onHelpClicked = { promoBanner ->
            viewModel.loadPromoBannerInfo(promoBanner, 0, onSuccess = { loyaltyInfo, isCertificate ->
                onLoyaltyStatusChanged(loyaltyInfo, isCertificate)
            })
        },
    )
}
