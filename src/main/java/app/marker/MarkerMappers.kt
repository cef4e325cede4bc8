/*
 * Converts two kinds of store source into MarkerModel cluster items. Missing ids become empty
 * strings so that MarkerModel's non-null id fields always hold a value.
 */
package app.marker

import com.it.swip.model.MapStore
import merchant.pickup.PickupLocation

fun MapStore.toMarkerModel(): MarkerModel {
    // isGetName is true only when the store has both a logo and a name; a null store yields false.
    return MarkerModel(
        storeId = this.store?.id ?: "",
        merchantId = this.merchant?.id ?: "",
        address = this.store?.address,
        merchantName = this.merchant?.name,
        storeName = this.store?.name,
        latitude = this.store?.latitude,
        longitude = this.store?.longitude,
        isGetName = this.store?.hasLogo() == true && this.store?.hasName() == true,
        snippetData = MarkerSnippetModel(
            this.store?.discount,
            this.store?.cashback,
            this.store?.tags
        )
    )
}

/**
 * A pickup location has no name, so its address doubles as the store name, isGetName is always
 * true and there is no snippet data.
 */
fun PickupLocation.toMarkerModelFromMerchant(
    merchantId: String?,
    merchantName: String?
): MarkerModel {
    return MarkerModel(
        storeId = this.storeId ?: "",
        merchantId = merchantId ?: "",
        address = this.address,
        merchantName = merchantName,
        storeName = this.address,
        latitude = this.latitude,
        longitude = this.longitude,
        isGetName = true,
        snippetData = null
    )
}
