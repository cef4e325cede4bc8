/*
 * Declares the suspend cart operations (update, create, fetch, delete) and a menu header fetch,
 * each returning the raw Retrofit Response for callers to inspect.
 */
package app.cart4

import app.cart.model.NewCartBodyModel as CartBodyModel
import app.cart.model.NewCartResponseModel
import app.cart.model.ProductsModel
import app.cart.model.UpdateCartResponseModel
import app.store.model.HeaderMenuModel
import retrofit2.Response

interface CartApi {
    suspend fun updateCart(
        cartId: Long,
        updateCartRequestBody: ProductsModel
    ): Response<UpdateCartResponseModel>

    suspend fun createCart(createCartModel: CartBodyModel): Response<NewCartResponseModel>

    suspend fun getCart(cartId: Long): Response<NewCartResponseModel>

    /**
     * With a Unit body, callers can judge the outcome only from the response status.
     */
    suspend fun deleteCart(cartId: Long): Response<Unit>

    suspend fun getMenuHeaderGet(merchantId: String, storeId: String): Response<HeaderMenuModel>
}
