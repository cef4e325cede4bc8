package app.order2

import eb.c_2

/**
 * items may be null while page and size cannot, so callers must handle a null list.
 */
data class GeneralMerchantStores(
    @c_2("items") val items: List<MerchantsStoresModel>?,
    @c_2("page") val page: Int,
    @c_2("size") val size: Int
)
