package com.it.swip.api.pre_order_repo.merchant

import delivery.DeliveryRestrictions
import order.OrderType
import app.order2.GeneralMerchantStores as MerchantStoresPage
import app.pickup.model.StorePickupInfoModel
import menu.model.Menu
import menu.model.Product
import pickup.MerchantsResponse
import pickup.PickupInfo
import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * searchString and userAddressID default to null, so calls through this interface may leave them
 * out. Kotlin makes implementations inherit these defaults and forbids restating them in an
 * override. Longitude and latitude are required here, while getStorePickupInfos accepts null
 * coordinates. getMerchantMenu takes orderType as a String, while the other methods take an
 * OrderType.
 */
interface IMerchantRepo {

    /**
     * Get merchants, optionally filtered by a search string
     *
     * @param orderType
     * @param userAddressID
     * @param longitude
     * @param latitude
     * @param pageSize
     * @param page
     * @param searchString
     */
    suspend fun searchMerchants(
        orderType: OrderType, userAddressID: Long? = null,
        longitude: Double, latitude: Double,
        pageSize: Int,
        page: Int,
        searchString: String? = null
    ): Response<MerchantsResponse>

    /**
     * Get delivery restrictions for the store
     *
     * @param merchantId
     * @param storeId
     */
    suspend fun getDeliveryRestrictions(
        merchantId: String,
        storeId: String
    ): Response<DeliveryRestrictions>

    /**
     * Get pickup settings of the store
     *
     * @param merchantId
     * @param storeId
     */
    suspend fun getPickupSettings(
        merchantId: String,
        storeId: String
    ): Response<PickupInfo>

    /**
     * Get Store pickup infos
     *
     * @param merchantId
     * @param longitude
     * @param latitude
     */
    suspend fun getStorePickupInfos(
        merchantId: String,
        longitude: Double?,
        latitude: Double?
    ): Response<List<StorePickupInfoModel>>

    /**
     * Sends a request for the merchant menu
     *
     *@param merchantId
     *@param storeId
     *@param orderType
     */
    suspend fun getMerchantMenu(
        merchantId: String, storeId: String,
        orderType: String
    ): Response<Menu>

    /**
     * Get the merchant stores for the order type
     *
     *@param orderType
     */
    suspend fun getMerchantStores(
        orderType: OrderType
    ): Response<MerchantStoresPage>

    /**
     * Get product by merchantId, storeId, productId and orderType
     *
     *@param merchantId
     *@param storeId
     *@param productId
     *@param orderType
     */
    suspend fun getProductCardImpl(
        @Path("merchantId") merchantId: String, @Path("storeId") storeId: String,
        @Path("productId") productId: String, @Query("orderType") orderType: OrderType
    ): Response<Product>



}
