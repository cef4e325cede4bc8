package app.cart3

import androidx.lifecycle.LiveData
import app.cart.model.NewCardItem as CartItem
import app.cart.model.UpdateCartResponseModel
import app.loyalty.CartPositionRevertDTO
import com.it.swip.model.WorkState
import com.it.swip.model.dto.ui_states.CartLoadingState

interface CartState {
    /**
     * Cart content is nullable both as a snapshot here and as the getCartLive stream.
     */
    fun getCartContent(): UpdateCartResponseModel?
    fun setCartContent(cartContent: UpdateCartResponseModel?)
    /**
     * The outcome arrives as a CartPositionRevertDTO stream, not as a return value.
     */
    fun changeItemQuantity(basketId: Long, cartItem: CartItem, realChangeValue: Int): LiveData<CartPositionRevertDTO>
    fun isEditable(): Boolean
    fun getCartLive(): LiveData<UpdateCartResponseModel?>
    fun isCartEmpty(): Boolean
    /**
     * The stream itself may be null, not only its payload.
     */
    fun getCartUpdates(): LiveData<CartLoadingState<UpdateCartResponseModel?>>?
    fun getDeliveryInfo(): WorkState?
}
