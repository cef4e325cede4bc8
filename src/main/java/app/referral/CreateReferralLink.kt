/*
 * Mutable holder of merchant, store and program IDs plus referrer points, each nullable.
 */
package app.referral

data class CreateReferralLink(
    var merchantId: String?,
    var storeId: String?,
    var programId: String?,
    var referrerPoints: Int?,
    ) {
}
