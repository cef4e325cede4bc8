/*
 * Declares loading a basket by id, reported through LiveData as UIState updates that carry no
 * payload.
 */
package app.cart3

import androidx.lifecycle.LiveData
import com.it.swip.model.dto.ui_states.UIState

interface BasketRepository {
    fun loadBasket(basketId: Long): LiveData<UIState<Unit>>
}
