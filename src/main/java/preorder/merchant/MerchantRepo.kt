/*
 * Implements the merchant repository by forwarding each call to the pre-order API endpoint and
 * returning its Retrofit response as is. Only searchMerchants chooses between two endpoints; every
 * other method passes its arguments straight through to one endpoint call. Callers read the status
 * code and body themselves.
 */
package preorder.merchant

import app.pickup.model.StorePickupInfoModel
import com.it.swip.api.IPreOrderEndpoint
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import app.order2.GeneralMerchantStores as MerchantStoresPage
import delivery.DeliveryRestrictions
import order.OrderType
import menu.model.Menu
import menu.model.Product
import pickup.MerchantsResponse
import pickup.PickupInfo
import retrofit2.Response

class MerchantRepo(private val apiService: IPreOrderEndpoint) : IMerchantRepo {
  override suspend fun searchMerchants(
    orderType: OrderType,
    userAddressID: Long?,
    longitude: Double,
    latitude: Double,
    pageSize: Int,
    page: Int,
    searchString: String?
  ): Response<MerchantsResponse> {
    // A null searchString selects the plain listing; any non-null value, even an empty string,
    // goes to the search endpoint, so a caller wanting the listing must pass null.
    return if (searchString == null) {
      apiService.getMerchants(
        orderType = orderType,
        longitude = longitude,
        latitude = latitude,
        pageSize = pageSize,
        page = page,
        userAddressID = userAddressID
      )
    } else {
      apiService.getMerchantsBySearchStr(
        orderType = orderType,
        longitude = longitude,
        latitude = latitude,
        pageSize = pageSize,
        page = page,
        searchString = searchString,
        userAddressID = userAddressID
      )
    }
  }

  /**
   * A successful response may still carry no restrictions (a null body).
   */
  override suspend fun getDeliveryRestrictions(
    merchantId: String,
    storeId: String
  ): Response<DeliveryRestrictions> {
    return apiService.getDeliveryRestrictions(merchantId = merchantId, storeId = storeId)
  }

  override suspend fun getPickupSettings(merchantId: String, storeId: String): Response<PickupInfo> {
    return apiService.getPickupInfoGet( merchantId = merchantId, storeId = storeId )
  }

  /**
   * Coordinates are nullable and passed through unchanged, so a null longitude or latitude reaches
   * the endpoint as null.
   */
  override suspend fun getStorePickupInfos(
    merchantId: String,
    longitude: Double?,
    latitude: Double?
  ): Response<List<StorePickupInfoModel>> {
    return apiService.getStorePickupInfoGet(merchantId = merchantId, longitude = longitude, latitude = latitude)
  }

  /**
   * orderType is a plain String here, while the other methods take OrderType.
   */
  override suspend fun getMerchantMenu(merchantId: String, storeId: String, orderType: String): Response<Menu> {
      return apiService.getMerchantMenu(merchantId, storeId, orderType)
  }

  /**
   * Takes only the order type: no location, page size or page number.
   */
  override suspend fun getMerchantStores(orderType: OrderType): Response<MerchantStoresPage> {
    return apiService.getMerchantStores(orderType = orderType)
  }

  override suspend fun getProductCardImpl(merchantId: String, storeId: String, productId: String, orderType: OrderType): Response<Product> {
    return apiService.getProductCardGet(merchantId, storeId, productId, orderType)
  }
}
