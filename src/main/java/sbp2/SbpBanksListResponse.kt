package sbp2

import eb.c_2

/**
 * A null dictionary is a different case from an empty list.
 */
data class SbpBanksListResponse(
    @c_2("version") val version: String?,
    @c_2("dictionary") val dictionary: List<SbpBankResponse>?
)
