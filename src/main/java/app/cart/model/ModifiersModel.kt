/*
 * Holds one product modifier: a required numeric id and an optional name.
 */
package app.cart.model

import com.google.gson.annotations.SerializedName

data class ModifiersModel(
    @field:SerializedName("modifierId") var modifierId: Long,
    @field:SerializedName("modifierName") var modifierName: String?
)
