/*
 * Gson-mapped result of an order validation check, comparable by value.
 */
package app.pickup.model

import com.google.gson.annotations.SerializedName

class OrderValidationResponse {

    /**
     * Read from the JSON key "eligible". It is null when the key is absent, so callers face three
     * states rather than two.
     */
    @SerializedName("eligible")
    var isProcessable: Boolean? = null

    @SerializedName("validationError")
    var validationError: OrderValidationError? = null

    override fun toString(): String {
        return "OrderValidationResponse(isProcessable=$isProcessable, validationError=$validationError)"
    }

    override fun hashCode(): Int {
        var result = isProcessable?.hashCode() ?: 0
        result = 31 * result + (validationError?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderValidationResponse) return false

        if (isProcessable != other.isProcessable) return false
        if (validationError != other.validationError) return false

        return true
    }
}
