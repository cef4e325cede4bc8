package app.cart.model

import eb.c_2

/**
 * modifierId is required while modifierName may be null.
 */
data class ModifiersModel(
    @field:c_2("modifierId") var modifierId: Long,
    @field:c_2("modifierName") var modifierName: String?
)
