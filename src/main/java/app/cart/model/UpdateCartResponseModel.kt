/*
 * Gson-mapped cart update result whose conditions are read from the "cartConditions" key;
 * isItemsEmpty treats a null item list as empty.
 */
package app.cart.model

import app.cart.model.ConditionsModel as CartConditions
import app.cart.model.NewCardItem as CartItem
import com.google.gson.annotations.SerializedName

data class UpdateCartResponseModel(
    @SerializedName("items") var items: List<CartItem>?,
    @SerializedName("cartConditions") var conditions: CartConditions?
) {
    fun isItemsEmpty(): Boolean {
        return items.isNullOrEmpty()
    }
}
