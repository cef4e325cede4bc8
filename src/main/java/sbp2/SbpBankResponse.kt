package sbp2

import eb.c_2

/**
 * Every field is nullable, so consumers must handle each one being null.
 */
data class SbpBankResponse(
    @c_2("bankName") val bankName: String?,
    @c_2("logoURL") val logoURL: String?,
    @c_2("schema") val schema: String?,
    @c_2("package_name") val packageName: String?,
    @c_2("isDrActive") val isDrActive: Boolean?,
    @c_2("webClientUrl") val webClientUrl: String?,
    @c_2("isWebClientActive") val isWebClientActive: Boolean?
)
