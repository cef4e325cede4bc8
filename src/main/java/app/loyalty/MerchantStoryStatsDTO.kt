/*
 * Story counts for a merchant: total stories and unread ones.
 */
package app.loyalty

data class MerchantStoryStatsDTO(var total: Int, var unread: Int)
