/*
 * Declares a suspending refresh of one merchant by its string id, so callers must run it in a
 * coroutine.
 */
package app.cart3

interface MerchantSyncer {
    suspend fun refreshMerchant(merchantId: String)
}
