package app.cart.model

import app.cart.model.ConditionsModel as CartConditions
import app.cart.model.NewCardItem as CartItem
import com.google.gson.annotations.SerializedName

data class UpdateCartResponseModel(
    @SerializedName("items") var items: List<NewCardItem>?,
    @SerializedName("cartConditions") var conditions: ConditionsModel?
) {
    fun isItemsEmpty(): Boolean {
        return items.isNullOrEmpty()
    }
}
