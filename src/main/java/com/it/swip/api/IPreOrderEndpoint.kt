package com.it.swip.api

import app.cart.model.NewCartBodyModel as CartBodyModel
import app.cart.model.NewCartResponseModel
import app.cart.model.ProductsModel
import app.cart.model.UpdateCartResponseModel
import delivery.DeliveryRestrictions
import app.hints.AddressHint
import app.hints.DeliveryAvailability
import app.hints.HintContainer
import app.hints.UserAddress
import order.Order2
import order.OrderType
import app.order2.ActiveDtOrder
import app.order2.GeneralMerchantStores as MerchantStoresPage
import app.order2.OrderTypesModel
import app.pickup.model.StorePickupInfoModel
import app.pickup.model.TimeSlotModel
import app.pickup.PickupTimeUpdateRequest
import app.pickup.PickupTimeUpdateResponse
import stock.model.StockAddress
import app.store.model.DeleteStoreBody
import app.store.model.HeaderMenuModel
import com.it.swip.model.response.OrderDetails
import merchant.pickup.MerchantPickupLocations
import menu.model.Menu
import menu.model.Product
import pickup.MerchantsResponse
import pickup.PickupInfo
import promo.model.ActivatePromoCodeRequest
import promo.model.PromoCodeProgram
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import loyalty.OrderState

/**
 * Retrofit builds the implementation of this interface. Suspend methods returning Response do not
 * throw on HTTP error statuses, so callers must check isSuccessful and read errorBody themselves;
 * network and conversion failures still throw. Paths starting with "/" resolve from the host root
 * and drop any path segment of the base URL.
 */
interface IPreOrderEndpoint {

    /**
     * Add a new delivery address for the user
     *
     *@param [userAddress]
     */
    @POST("/delivery-addresses")
    suspend fun addUserAddressPost(@Body userAddress: UserAddress): Response<AddressHint>

    /**
     * Create new cart for active user
     *
     *@param [createCartModel]
     */
    @POST("/dt-carts")
    suspend fun createCartPost(@Body createCartModel: CartBodyModel): Response<NewCartResponseModel>

    /**
     * Creating a new pre-order
     *
     *@param [order]
     */
    @POST("/delivery/orders")
    suspend fun createOrder(@Body order: Order2): Response<com.it.swip.model.response.OrderResponse>

    /**
     * Delete the cart
     *
     *@param [cartId]
     */
    @DELETE("/dt-carts/{id}")
    suspend fun deleteCart(@Path("id") cartId: Long): Response<Unit>

    /**
     * Get the current orders that the user has.
     *
     */
    @GET("/dt-orders/active")
    suspend fun getActiveOrders(): Response<List<ActiveDtOrder>>


    /**
     * Get current active cart by id
     *
     *@param [cartId]
     */
    @GET("/dt-carts/{id}")
    suspend fun getCartGet(@Path("id") cartId: Long): Response<NewCartResponseModel>

    /**
     * Get delivery restrictions for the store
     *
     * @param merchantId
     * @param storeId
     */
    @GET("/merchants/{merchantId}/stores/{storeId}/delivery-zones-map-url")
    suspend fun getDeliveryRestrictions(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String
    ): Response<DeliveryRestrictions>

    /**
     * Get the pickup location of the store shown in the menu header
     *
     * @param merchantId
     * @param storeId
     */
    @GET("/merchants/{merchantId}/stores/{storeId}/pickup-location")
    suspend fun getMenuHeaderGet(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String
    ): Response<HeaderMenuModel>

    /**
     * Get pickup settings of the store
     *
     * @param merchantId
     * @param storeId
     */
    @GET("/merchants/{merchantId}/stores/{storeId}/pickup-settings")
    suspend fun getPickupInfoGet(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String
    ): Response<PickupInfo>

    /**
     * Get delivery info of the store for the given delivery zone
     *
     * @param merchantId
     * @param storeId
     * @param deliveryZone
     */
    @GET("/merchants/{merchantId}/stores/{storeId}/delivery-info")
    suspend fun getStoreDeliveryInfoGet(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String,
        @Query("deliveryZone") deliveryZone: String
    ): Response<Any>


    /**
     * Get the merchant stores for the order type
     *
     *@param [orderType]
     */
    @GET("/customer-dt-merchants")
    suspend fun getMerchantStores(@Query("orderType") orderType: OrderType): Response<MerchantStoresPage>

    /**
     * Get one store of the merchant (the order screen's store)
     */
    @GET("/customer-dt-merchants/{merchantId}/stores/{storeId}")
    suspend fun getMerchantStore(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String
    ): Response<app.order2.MerchantsStoresModel>

    /**
     * Get all delivery order types
     *
     */
    @GET("/customer-dt-order-types")
    suspend fun getOrderTypes(): Response<OrderTypesModel>


    /**
     * Check whether delivery to the address is available from the store
     *
     *@param [addressId]
     *@param [merchantId]
     *@param [storeId]
     */
    @GET("/delivery-addresses/{addressId}/delivery-availability")
    suspend fun getAddressAvailableStatusPreorder(
        @Path("addressId") addressId: Long,
        @Query("merchantId") merchantId: String,
        @Query("storeId") storeId: String
    ): Response<DeliveryAvailability>

    /**
     * Returns address suggestions for free-text query, limited to one merchant. Both values are
     * required query parameters.
     */
    @GET("/delivery-address-suggestions")
    suspend fun getExistingAddressesBySearchGet(
        @Query("merchantId") merchantId: String,
        @Query("query") query: String
    ): Response<HintContainer>

    /**
     * Get user addresses
     *
     *@param [merchantId]
     */
    @GET("/delivery-addresses")
    suspend fun getUserAddressesListPreorder(
        @Query("merchantId") merchantId: String
    ): Response<List<UserAddress>>


    /**
     * Get Merchants
     *
     *@param [orderType]
     *@param [userAddressID]
     *@param [longitude]
     *@param [latitude]
     *@param [pageSize]
     *@param [page]
     */
    @GET("/delivery/merchant")
    suspend fun getMerchants(
        @Query("orderType") orderType: OrderType,
        @Query("userAddressID") userAddressID: Long?,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int
    ): Response<MerchantsResponse>

    /**
     * Takes the same parameters as getMerchants plus searchString. A null userAddressID drops that
     * parameter from the URL, because Retrofit skips null query values. OrderType is written
     * through the registered string converter, which by default uses toString().
     */
    @GET("/delivery/merchant/search")
    suspend fun getMerchantsBySearchStr(
        @Query("orderType") orderType: OrderType,
        @Query("userAddressID") userAddressID: Long?,
        @Query("longitude") longitude: Double,
        @Query("latitude") latitude: Double,
        @Query("pageSize") pageSize: Int,
        @Query("page") page: Int,
        @Query("searchString") searchString: String
    ): Response<MerchantsResponse>

    /**
     * Sends a request to get merchant menu
     *
     *@param [merchantId]
     *@param [storeId]
     *@param [orderType]
     */
    @GET("merchants/{merchantId}/stores/{storeId}/menu")
    suspend fun getMerchantMenu(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String,
        @Query("orderType") orderType: String
    ): Response<Menu>

    /**
     * Get product by [merchantId], [storeId], [productId] and [orderType]
     *
     *@param [merchantId]
     *@param [storeId]
     *@param [productId]
     *@param [orderType]
     */
    @GET("merchants/{merchantId}/stores/{storeId}/sized-products/{productId}")
    suspend fun getProductCardGet(
        @Path("merchantId") merchantId: String,
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
        @Query("orderType") orderType: OrderType
    ): Response<Product>

    /**
     * Get addresses of stores by user's [longitude] and [latitude]
     *
     * @param [longitude]
     * @param [latitude]
     */
    @GET("/merchants/{id}/store-addresses")
    suspend fun getStocksAddressesGet(
        @Path("id") merchantId: String, @Query("longitude") longitude: Double?,
        @Query("latitude") latitude: Double?
    ): Response<List<StockAddress>>

    /**
     *
     * Get the time of pickups on the store
     *
     *@param [merchantId]
     *@param [storeId]
     */
    @GET("/merchants/{merchantId}/stores/{storeId}/order-pickup-times")
    suspend fun getTimeSlots(
        @Path("merchantId") merchantId: String?,
        @Path("storeId") storeId: String?
    ): Response<List<TimeSlotModel>>


    /**
     * Get shops around the given coordinates
     *
     * @param [merchantId]
     * @param [latitude]
     * @param [longitude]
     */
    @GET("/merchants/{merchantId}/pickup-locations")
    suspend fun getMerchantPickupLocations(
        @Path("merchantId") merchantId: String,
        @Query("lat") latitude: Double?,
        @Query("lon") longitude: Double?
    ): Response<MerchantPickupLocations>


    /**
     * Get pickup stores around addresses around the given coordinates
     *
     * @param [merchantId]
     * @param [longitude]
     * @param [latitude]
     */
    @GET("/merchants/{merchantId}/store-pickup-infos")
    suspend fun getStorePickupInfoGet(
        @Path("merchantId") merchantId: String,
        @Query("lon") longitude: Double?,
        @Query("lat") latitude: Double?
    ): Response<List<StorePickupInfoModel>>


    /**
     * Mark order as viewed
     *
     * @param [orderId]
     */
    @PUT("/delivery/orders/{orderId}/mark-as-viewed")
    suspend fun markOrderAsViewed(@Path("orderId") orderId: String): Response<Unit>

    /**
     * Get detailed information on an order
     *
     * @param [orderId]
     */
    @GET("/dt-orders/{id}")
    suspend fun orderDetails(@Path("id") orderId: String): Response<OrderDetails>

    /**
     * No leading slash, so this path is resolved relative to the base URL's path, unlike the
     * slash-prefixed paths. The HTTP verb comes only from the annotation, PATCH here, not from the
     * method name.
     */
    @PATCH("dt-orders/{id}/pickup-time")
    suspend fun updatePickupTimePut(
        @Path("id") orderId: String,
        @Body requestBody: PickupTimeUpdateRequest
    ): Response<PickupTimeUpdateResponse>


    /**
     * Delete an order from the list of active ones
     *
     *@param [orderId]
     */

    @POST("/dt-orders/active/{id}/actions/hide")
    suspend fun removeOrder(@Path("id") orderId: String): Response<Void>

    /**
     * Get the current state of the order to update loyalty calculation data
     *
     * @param [orderId]
     */
    @GET("/orders/{orderId}/current-state")
    suspend fun updateLoyaltyCalcData(
        @Path("orderId") orderId: String,
    ): Response<OrderState>


    /**
     * Delete a user address
     *
     * @param addressId
     */
    @DELETE("/delivery-addresses/{addressId}")
    suspend fun deleteUserAddressDelete(@Path("addressId") addressId: Long): Response<Unit>

    /**
     * Not suspending: the returned Call sends nothing until the caller runs execute() or
     * enqueue(), and one Call can run only once (clone() to repeat). The path id is filled from
     * cartId. The body type is Void, so only the status matters.
     */
    @GET("/orders/{id}/actions/bind")
    fun selfServiceAuth(
        @Path("id") cartId: String,
    ): Call<Void>

    /**
     * Replaces the stored address addressId with the body and returns an AddressHint, the same
     * type addUserAddressPost returns.
     */
    @PUT("/delivery-addresses/{addressId}")
    suspend fun editUserAddressPut(
        @Path("addressId") addressId: Long,
        @Body userAddress: UserAddress
    ): Response<AddressHint>

    /**
     * Also a plain Call, so the request runs only when it is executed or enqueued, and it can run
     * only once.
     */
    @POST("/promo-codes")
    fun sendPromoCode(
        @Body body: ActivatePromoCodeRequest
    ): Call<PromoCodeProgram>

    /**
     * POSTs to the products collection of cart cartId. The reply is UpdateCartResponseModel, not
     * the NewCartResponseModel returned by the cart GET and create calls.
     */
    @POST("/dt-carts/{id}/products")
    suspend fun updateInCart(
        @Path("id") cartId: Long, @Body cartItem: ProductsModel
    ): Response<UpdateCartResponseModel>

    @HTTP(method = "DELETE", path = "/preferred-pickup-location", hasBody = true)
    suspend fun deleteSelectedMerchantStore(
        @Body cartItem: DeleteStoreBody
    ): Response<Void>

}
