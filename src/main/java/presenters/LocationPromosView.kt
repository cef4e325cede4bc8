/*
 * Declares loaders for promo banners, merchants and nearby merchants that report through an
 * OrderTypesCallback, and exposes merchant story banners as LiveData.
 */
package presenters

import android.location.Location
import androidx.lifecycle.LiveData
import app.order2.OrderTypesCallback
import app.stories.CustomerStoryBanner
import com.it.swip.model.PromoBanner
import com.it.swip.model.SmartBanner

interface LocationPromosView {
    fun getPromoBannersList(): List<PromoBanner>?
    val merchantsData: LiveData<List<CustomerStoryBanner>>
    /**
     * Unlike the other loaders, this one takes no numberRestarts, and the list it passes to
     * success may be null.
     */
    fun loadNearbyMerchants(location: Location, success: (List<SmartBanner>?) -> Unit, callback: OrderTypesCallback)
    fun loadMerchants(numberRestarts: Int, uiCallback: OrderTypesCallback)
    fun loadPromoBanners(numberRestarts: Int, success: () -> Unit, uiCallback: OrderTypesCallback)
    fun clearData()
    fun refreshMerchants()
}
