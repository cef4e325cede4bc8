/*
 * Holds one menu as read by Gson: its currency, its product groups and the id, merchant and store
 * it belongs to. Equality and hashing compare all five fields, so two separately parsed copies of
 * the same menu are equal.
 */
package menu.model

import app.currency.Currency
import com.google.gson.annotations.SerializedName

class Menu {
    @SerializedName("currency")
    var currency: Currency? = null
        private set

    @SerializedName("groups")
    var groups: List<ProductGroup>? = null
        private set

    @SerializedName("id")
    private var id: Int = 0

    /**
     * Must be present in the JSON: equals, hashCode and toString all read this lateinit field and
     * throw if it was never set.
     */
    @SerializedName("merchantId")
    private lateinit var merchantId: String

    @SerializedName("storeId")
    private lateinit var storeId: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Menu) return false

        if (id != other.id) return false
        if (merchantId != other.merchantId) return false
        if (storeId != other.storeId) return false
        if (currency != other.currency) return false
        if (groups != other.groups) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + merchantId.hashCode()
        result = 31 * result + storeId.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuLight(id=$id, merchantId=$merchantId, storeId=$storeId, currency=$currency, groups=$groups)"
    }
}
