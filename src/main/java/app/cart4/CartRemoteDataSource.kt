/*
 * Implements CartApi by forwarding each call unchanged to an IPreOrderEndpoint. No caching,
 * mapping or error handling is added, so callers must check every Response themselves.
 */
package app.cart4

import app.cart.model.NewCartBodyModel as CartBodyModel
import app.cart.model.NewCartResponseModel
import app.cart.model.ProductsModel
import app.cart.model.UpdateCartResponseModel
import app.store.model.HeaderMenuModel
import com.it.swip.api.IPreOrderEndpoint
import retrofit2.Response

/**
 * apiService is the only dependency, so replacing it changes the backend for all five operations.
 */
class CartRemoteDataSource(private val apiService: IPreOrderEndpoint) :
    CartApi {
    override suspend fun updateCart(
        cartId: Long,
        updateCartRequestBody: ProductsModel
    ): Response<UpdateCartResponseModel> {
        // The endpoint methods are named differently (updateInCart, createCartPost, getCartGet),
        // and this class maps the interface onto them.
        return apiService.updateInCart(cartId, updateCartRequestBody)
    }

    override suspend fun createCart(createCartModel: CartBodyModel): Response<NewCartResponseModel> {
        return apiService.createCartPost(createCartModel)
    }

    override suspend fun getCart(cartId: Long): Response<NewCartResponseModel> {
        return apiService.getCartGet(cartId)
    }

    override suspend fun deleteCart(cartId: Long): Response<Unit> {
        return apiService.deleteCart(cartId)
    }

    override suspend fun getMenuHeaderGet(merchantId: String, storeId: String): Response<HeaderMenuModel> {
        return apiService.getMenuHeaderGet(merchantId, storeId)
    }
}
