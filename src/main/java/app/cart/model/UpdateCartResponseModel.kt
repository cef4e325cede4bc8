package app.cart.model

import com.google.gson.annotations.SerializedName

data class UpdateCartResponseModel(
    @SerializedName("items") var items: List<NewCardItem>?,
    @SerializedName("cartConditions") var conditions: ConditionsModel?
) {
    fun isItemsEmpty(): Boolean {
        return items.isNullOrEmpty()
    }
}
