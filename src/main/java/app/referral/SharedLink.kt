/*
 * Nullable merchant, store and program IDs; only merchantId can be reassigned.
 */
package app.referral

data class SharedLink(
    var merchantId: String?,
    val storeId: String?,
    val programId: String?,
)
