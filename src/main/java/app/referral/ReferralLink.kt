/*
 * Link and share text for a merchant's program; every field defaults to empty.
 */
package app.referral

data class ReferralLink(
    var merchantId: String = "",
    val programId: String = "",
    val link: String = "",
    val shareText: String = ""
)
