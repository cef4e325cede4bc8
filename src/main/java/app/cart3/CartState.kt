/*
 * Declares a cart's state as a nullable snapshot that can be read and replaced, with LiveData
 * views of the cart and its loading state.
 */
package app.cart3

import androidx.lifecycle.LiveData
import app.cart.model.NewCardItem as CartItem
import app.cart.model.UpdateCartResponseModel
import app.loyalty.CartPositionRevertDTO
import com.it.swip.model.WorkState
import com.it.swip.model.dto.ui_states.CartLoadingState

interface CartState {
    /**
     * Cart content is nullable as a snapshot here.
     */
    fun getCartContent(): UpdateCartResponseModel?
    fun setCartContent(cartContent: UpdateCartResponseModel?)
    /**
     * Quantity changes are keyed by basket and item, and the returned LiveData carries a
     * CartPositionRevertDTO for that position.
     */
    fun changeItemQuantity(basketId: Long, cartItem: CartItem, realChangeValue: Int): LiveData<CartPositionRevertDTO>
    fun isEditable(): Boolean
    fun getCartLive(): LiveData<UpdateCartResponseModel>
    fun isCartEmpty(): Boolean
    fun getCartUpdates(): LiveData<CartLoadingState<UpdateCartResponseModel>>
    /**
     * Delivery info may be null when no WorkState is available.
     */
    fun getDeliveryInfo(): WorkState?
}
