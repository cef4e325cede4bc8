package app.cart3

import androidx.lifecycle.f0_2
import com.it.swip.model.dto.ui_states.UIState

/**
 * Progress and failure are reported through UIState. The Unit payload carries no data.
 */
interface BasketRepository {
    fun loadBasket(basketId: Long): f0_2<UIState<Unit>>
}
