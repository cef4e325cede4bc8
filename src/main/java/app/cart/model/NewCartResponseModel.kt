/*
 * Gson-mapped cart response with id, items and conditions; items has no default value, so every
 * constructor call must pass it.
 */
package app.cart.model

import app.cart.model.ConditionsModel as CartConditions
import app.cart.model.NewCardItem as CartItem
import com.google.gson.annotations.SerializedName

data class NewCartResponseModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("items") var items: List<CartItem>?,
    @SerializedName("conditions") var conditions: CartConditions? = null
)
